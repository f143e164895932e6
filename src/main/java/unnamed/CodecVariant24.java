/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant24 extends ByteBlock {
    CodecVariant24(byte[] bytes) {
        super(bytes);
    }
}
