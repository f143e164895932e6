package unnamed;

final class PayloadB2 extends ByteBlock {
    PayloadB2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getData() {
        return ByteDecoder.decode("");
    }
}
