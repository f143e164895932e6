/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class SixthPairFirstEntry extends ByteBlock {
    SixthPairFirstEntry(byte[] bytes) {
        super(bytes);
    }
}
