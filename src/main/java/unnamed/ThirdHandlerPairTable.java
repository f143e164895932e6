/*
 * Stores both key sources as TextCodec handlers, so ByteBlock must be a TextCodec subtype.
 */
package unnamed;

final class ThirdHandlerPairTable {
    static final TextCodec[] handlers = new TextCodec[] {
        new FirstKeySource(TextCodec.toBytes("")),
        new SecondKeySource(TextCodec.toBytes("")),
    };
}
