package unnamed;

final class FirstByteSource extends ByteBlock {
    FirstByteSource(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] createBytes() {
        return ByteDecoder.decode("");
    }
}
