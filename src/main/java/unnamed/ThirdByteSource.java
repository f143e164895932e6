package unnamed;

final class ThirdByteSource extends ByteBlock {

    ThirdByteSource(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteDecoder.decode("");
    }
}
