/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class FourthCodec extends ByteBlock {
    FourthCodec(byte[] bytes) {
        super(bytes);
    }
}
