/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class BytePayloadFirst extends ByteBlock {
    BytePayloadFirst(byte[] bytes) {
        super(bytes);
    }
}
