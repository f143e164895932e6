/*
 * Holds a static array pairing a KeyBlockA and a KeyBlockB, each built from decoded bytes.
 */
package unnamed;

final class DecoderTableE {
    static final ByteDecoder[] decoders = new ByteDecoder[]{
            new KeyBlockA(ByteDecoder.decode("")),
            new KeyBlockB(ByteDecoder.decode(""))
    };
}
