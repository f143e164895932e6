package unnamed;

final class ConstantBytesC extends ByteBlock {

    ConstantBytesC(byte[] encoded) {
        super(encoded);
    }

    @Override
    protected byte[] loadData() {
        return ByteDecoder.decode("");
    }
}
