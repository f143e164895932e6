/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class ShortBlob extends ByteBlock {
    ShortBlob(byte[] bytes) {
        super(bytes);
    }
}
