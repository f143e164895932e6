package unnamed;

final class PayloadA2 extends ByteBlock {
    PayloadA2(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getData() {
        return ByteDecoder.decode("");
    }
}
