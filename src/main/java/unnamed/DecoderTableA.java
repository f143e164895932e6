/*
 * When the class is initialized, builds a shared array of two decoders, each from decoded constant
 * bytes.
 */
package unnamed;

final class DecoderTableA {
    static final ByteDecoder[] decoders = new ByteDecoder[]{
            new TableAFirstDecoder(ByteDecoder.decode("")),
            new TableASecondDecoder(ByteDecoder.decode(""))
    };
}
