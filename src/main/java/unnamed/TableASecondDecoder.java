package unnamed;

final class TableASecondDecoder extends ByteBlock {
    TableASecondDecoder(byte[] bytes) {
        super(bytes);
    }
}
