/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class KeyBlockF extends ByteBlock {
    KeyBlockF(byte[] bytes) {
        super(bytes);
    }
}
