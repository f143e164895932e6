/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class FifthPairSecondEntry extends ByteBlock {
    FifthPairSecondEntry(byte[] bytes) {
        super(bytes);
    }
}
