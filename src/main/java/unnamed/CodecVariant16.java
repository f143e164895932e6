/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant16 extends ByteBlock {
    CodecVariant16(byte[] bytes) {
        super(bytes);
    }
}
