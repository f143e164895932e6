package unnamed;

final class KeyBlockB extends ByteBlock {
    KeyBlockB(byte[] payload) {
        super(payload);
    }

    @Override
    protected byte[] buildPayload() {
        return TextCodec.toBytes("");
    }
}
