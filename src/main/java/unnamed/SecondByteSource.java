package unnamed;

final class SecondByteSource extends ByteBlock {

    SecondByteSource(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteDecoder.decode("");
    }
}
