package unnamed;

/**
 * Holds a fixed two-element ByteDecoder array pairing a BytesSourceThird with a ResourceBlobOne.
 */
final class ByteFilterPairAlt {
    static final ByteDecoder[] decoders = {
            new BytesSourceThird(ByteDecoder.decode("")),
            new ResourceBlobOne(ByteDecoder.decode("")),
    };
}
