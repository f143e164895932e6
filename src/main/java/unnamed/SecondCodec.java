/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class SecondCodec extends ByteBlock {
    SecondCodec(byte[] bytes) {
        super(bytes);
    }
}
