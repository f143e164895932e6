package unnamed;

final class TableBSecondDecoder extends ByteBlock {
    TableBSecondDecoder(byte[] bytes) {
        super(bytes);
    }
}
