/*
 * Holds a static four-element TextCodec array, created once when the class initializes; index 0 is
 * QuadFirstEntry and index 3 is QuadFourthEntry.
 */
package unnamed;

final class QuadHandlerTable {
    static final TextCodec[] handlers = new TextCodec[] {
        new QuadFirstEntry(TextCodec.toBytes("")),
        new QuadSecondEntry(TextCodec.toBytes("")),
        new QuadThirdEntry(TextCodec.toBytes("")),
        new QuadFourthEntry(TextCodec.toBytes("")),
    };
}
