/*
 * Holds a static two-element TextCodec array, built once at class initialization, indexed in
 * declaration order.
 */
package unnamed;

final class FifthHandlerPairTable {
    static final TextCodec[] handlers = new TextCodec[] {
        new FifthPairFirstEntry(TextCodec.toBytes("")),
        new FifthPairSecondEntry(TextCodec.toBytes("")),
    };
}
