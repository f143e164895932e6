package unnamed;

final class TableAFirstDecoder extends ByteBlock {
    TableAFirstDecoder(byte[] bytes) {
        super(bytes);
    }
}
