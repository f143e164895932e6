/*
 * Holds a static two-element TextCodec array created once at class initialization, in declaration
 * order.
 */
package unnamed;

final class HandlerPairTable {
    static final TextCodec[] handlers = new TextCodec[] {
        new FirstPairFirstEntry(TextCodec.toBytes("")),
        new FirstPairSecondEntry(TextCodec.toBytes("")),
    };
}
