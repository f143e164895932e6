/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant03 extends ByteBlock {
    CodecVariant03(byte[] bytes) {
        super(bytes);
    }
}
