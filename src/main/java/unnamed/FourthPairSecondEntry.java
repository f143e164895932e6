/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class FourthPairSecondEntry extends ByteBlock {
    FourthPairSecondEntry(byte[] bytes) {
        super(bytes);
    }
}
