/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class FourthPairFirstEntry extends ByteBlock {
    FourthPairFirstEntry(byte[] bytes) {
        super(bytes);
    }
}
