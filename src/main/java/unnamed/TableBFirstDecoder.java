package unnamed;

final class TableBFirstDecoder extends ByteBlock {
    TableBFirstDecoder(byte[] bytes) {
        super(bytes);
    }
}
