/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant11 extends ByteBlock {
    CodecVariant11(byte[] bytes) {
        super(bytes);
    }
}
