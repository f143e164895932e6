/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class KeyBlockG extends ByteBlock {
    KeyBlockG(byte[] bytes) {
        super(bytes);
    }
}
