package unnamed;

final class TableCSecondDecoder extends ByteBlock {
    TableCSecondDecoder(byte[] bytes) {
        super(bytes);
    }
}
