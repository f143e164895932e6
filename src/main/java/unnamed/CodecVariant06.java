/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant06 extends ByteBlock {
    CodecVariant06(byte[] bytes) {
        super(bytes);
    }
}
