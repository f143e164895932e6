/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class SecondPairFirstEntry extends ByteBlock {
    SecondPairFirstEntry(byte[] bytes) {
        super(bytes);
    }
}
