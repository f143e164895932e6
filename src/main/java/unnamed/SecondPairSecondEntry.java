/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class SecondPairSecondEntry extends ByteBlock {
    SecondPairSecondEntry(byte[] bytes) {
        super(bytes);
    }
}
