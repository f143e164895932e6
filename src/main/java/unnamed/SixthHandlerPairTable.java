/*
 * Holds a static two-element TextCodec array, built once at class initialization, indexed in
 * declaration order.
 */
package unnamed;

final class SixthHandlerPairTable {
    static final TextCodec[] handlers = new TextCodec[] {
        new SixthPairFirstEntry(TextCodec.toBytes("")),
        new SixthPairSecondEntry(TextCodec.toBytes("")),
    };
}
