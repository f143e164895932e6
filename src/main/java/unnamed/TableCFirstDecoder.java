package unnamed;

final class TableCFirstDecoder extends ByteBlock {
    TableCFirstDecoder(byte[] bytes) {
        super(bytes);
    }
}
