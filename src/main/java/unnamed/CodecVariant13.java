/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant13 extends ByteBlock {
    CodecVariant13(byte[] bytes) {
        super(bytes);
    }
}
