package unnamed;

final class PayloadC2 extends ByteBlock {
    PayloadC2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getData() {
        return ByteDecoder.decode("");
    }
}
