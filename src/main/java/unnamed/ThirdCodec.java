package unnamed;

final class ThirdCodec extends ByteBlock {
    ThirdCodec(byte[] bytes) {
        super(bytes);
    }
}
