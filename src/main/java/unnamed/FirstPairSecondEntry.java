/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class FirstPairSecondEntry extends ByteBlock {
    FirstPairSecondEntry(byte[] bytes) {
        super(bytes);
    }
}
