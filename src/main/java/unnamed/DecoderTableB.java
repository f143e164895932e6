/*
 * Holds a static array of two decoders, each built when the class loads from decoded bytes.
 */
package unnamed;

final class DecoderTableB {
    static final ByteDecoder[] decoders = new ByteDecoder[]{
            new TableBFirstDecoder(ByteDecoder.decode("")),
            new TableBSecondDecoder(ByteDecoder.decode(""))
    };
}
