/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class KeyBlockH extends ByteBlock {
    KeyBlockH(byte[] bytes) {
        super(bytes);
    }
}
