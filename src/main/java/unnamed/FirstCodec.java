/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class FirstCodec extends ByteBlock {
    FirstCodec(byte[] bytes) {
        super(bytes);
    }
}
