package unnamed;

final class KeyBlockA extends ByteBlock {
    KeyBlockA(byte[] payload) {
        super(payload);
    }

    @Override
    protected byte[] buildPayload() {
        return TextCodec.toBytes("");
    }
}
