/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class KeyBlockD extends ByteBlock {
    KeyBlockD(byte[] bytes) {
        super(bytes);
    }
}
