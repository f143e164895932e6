/*
 * Holds a static two-element TextCodec array, built once at class initialization, indexed in
 * declaration order.
 */
package unnamed;

final class SecondHandlerPairTable {
    static final TextCodec[] handlers = new TextCodec[] {
        new SecondPairFirstEntry(TextCodec.toBytes("")),
        new SecondPairSecondEntry(TextCodec.toBytes("")),
    };
}
