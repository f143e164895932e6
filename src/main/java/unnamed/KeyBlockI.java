/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class KeyBlockI extends ByteBlock {
    KeyBlockI(byte[] bytes) {
        super(bytes);
    }
}
