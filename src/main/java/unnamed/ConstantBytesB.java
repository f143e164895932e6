package unnamed;

final class ConstantBytesB extends ByteBlock {

    ConstantBytesB(byte[] encoded) {
        super(encoded);
    }

    @Override
    protected byte[] loadData() {
        return ByteDecoder.decode("");
    }
}
