package unnamed;

/**
 * An entry of the hidden byte tables. decode turns a table literal into bytes; nothing is decoded
 * here, so every literal gives no bytes.
 */
interface ByteDecoder {
    static byte[] decode(String text) {
        return new byte[0];
    }
}
