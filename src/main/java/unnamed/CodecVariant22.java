/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant22 extends ByteBlock {
    CodecVariant22(byte[] bytes) {
        super(bytes);
    }
}
