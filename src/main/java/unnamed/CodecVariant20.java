/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant20 extends ByteBlock {
    CodecVariant20(byte[] bytes) {
        super(bytes);
    }
}
