/*
 * Holds a one-element decoder array whose only entry is a ByteKeyedDecoderC.
 */
package unnamed;

final class DecoderTableD {
    static final ByteDecoder[] decoders = new ByteDecoder[]{new ByteKeyedDecoderC(ByteDecoder.decode(""))};
}
