/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class QuadFirstEntry extends ByteBlock {
    QuadFirstEntry(byte[] bytes) {
        super(bytes);
    }
}
