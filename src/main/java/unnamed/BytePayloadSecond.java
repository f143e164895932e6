/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class BytePayloadSecond extends ByteBlock {
    BytePayloadSecond(byte[] bytes) {
        super(bytes);
    }
}
