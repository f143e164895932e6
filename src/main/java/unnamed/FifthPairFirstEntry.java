/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class FifthPairFirstEntry extends ByteBlock {
    FifthPairFirstEntry(byte[] bytes) {
        super(bytes);
    }
}
