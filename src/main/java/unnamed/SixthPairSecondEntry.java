/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class SixthPairSecondEntry extends ByteBlock {
    SixthPairSecondEntry(byte[] bytes) {
        super(bytes);
    }
}
