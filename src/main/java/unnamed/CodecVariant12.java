/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant12 extends ByteBlock {
    CodecVariant12(byte[] bytes) {
        super(bytes);
    }
}
