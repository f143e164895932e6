package unnamed;

final class ConstantBytesA extends ByteBlock {

    ConstantBytesA(byte[] encoded) {
        super(encoded);
    }

    @Override
    protected byte[] loadData() {
        return ByteDecoder.decode("");
    }
}
