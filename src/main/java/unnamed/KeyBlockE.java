/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class KeyBlockE extends ByteBlock {
    KeyBlockE(byte[] bytes) {
        super(bytes);
    }
}
