/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class FirstPairFirstEntry extends ByteBlock {
    FirstPairFirstEntry(byte[] bytes) {
        super(bytes);
    }
}
