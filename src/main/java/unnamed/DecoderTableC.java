/*
 * Publicly exposes a static array of two decoders, each built from decoded constant bytes.
 */
package unnamed;

public final class DecoderTableC {
    public static final ByteDecoder[] decoders = new ByteDecoder[]{
            new TableCFirstDecoder(ByteDecoder.decode("")),
            new TableCSecondDecoder(ByteDecoder.decode(""))
    };
}
