package unnamed;

final class TokenSourceSecond extends ByteBlock {
    TokenSourceSecond(byte[] bytes) {
        super(bytes);
    }
}
