/*
 * Holds a static two-element TextCodec array, built once at class initialization, indexed in
 * declaration order.
 */
package unnamed;

final class FourthHandlerPairTable {
    static final TextCodec[] handlers = new TextCodec[] {
        new FourthPairFirstEntry(TextCodec.toBytes("")),
        new FourthPairSecondEntry(TextCodec.toBytes("")),
    };
}
