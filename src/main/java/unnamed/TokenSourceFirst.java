package unnamed;

final class TokenSourceFirst extends ByteBlock {
    TokenSourceFirst(byte[] bytes) {
        super(bytes);
    }
}
