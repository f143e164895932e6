/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant15 extends ByteBlock {
    CodecVariant15(byte[] bytes) {
        super(bytes);
    }
}
