package unnamed;

final class KeyBlockC extends ByteBlock {
    KeyBlockC(byte[] payload) {
        super(payload);
    }

    @Override
    protected byte[] buildPayload() {
        return TextCodec.toBytes("");
    }
}
