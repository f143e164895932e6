package unnamed;

/**
 * Holds the bytes of one table entry. Subclasses name the step that supplies their own bytes; by
 * default each gives the bytes held.
 */
class ByteBlock implements TextCodec, ByteDecoder {
    private final byte[] bytes;

    ByteBlock(byte[] bytes) {
        this.bytes = bytes;
    }

    protected byte[] buildPayload() {
        return bytes;
    }

    protected byte[] createBytes() {
        return bytes;
    }

    protected byte[] createPayload() {
        return bytes;
    }

    protected byte[] getData() {
        return bytes;
    }

    protected byte[] getDefaultBytes() {
        return bytes;
    }

    protected byte[] loadBytes() {
        return bytes;
    }

    protected byte[] loadData() {
        return bytes;
    }
}
