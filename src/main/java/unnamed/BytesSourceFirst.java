package unnamed;

/**
 * Passes its constructor bytes to ByteBlock and returns a ByteDecoder.decode result as its
 * payload.
 */
final class BytesSourceFirst extends ByteBlock {
    BytesSourceFirst(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createPayload() {
        return ByteDecoder.decode("");
    }
}
