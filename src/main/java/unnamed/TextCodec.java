package unnamed;

/**
 * An entry of the hidden text tables. toBytes turns a table literal into bytes; nothing is
 * decoded here, so every literal gives no bytes.
 */
interface TextCodec {
    static byte[] toBytes(String text) {
        return new byte[0];
    }
}
