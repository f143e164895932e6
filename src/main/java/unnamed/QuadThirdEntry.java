/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class QuadThirdEntry extends ByteBlock {
    QuadThirdEntry(byte[] bytes) {
        super(bytes);
    }
}
