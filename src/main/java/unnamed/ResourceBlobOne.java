/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class ResourceBlobOne extends ByteBlock {
    ResourceBlobOne(byte[] bytes) {
        super(bytes);
    }
}
