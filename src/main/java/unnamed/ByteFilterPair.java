/*
 * Holds a fixed two-element ByteDecoder array, each entry built from ByteDecoder.decode output.
 */
package unnamed;

final class ByteFilterPair {
    static final ByteDecoder[] decoders = {
            new TokenSourceFirst(ByteDecoder.decode("")),
            new TokenSourceSecond(ByteDecoder.decode("")),
    };
}
