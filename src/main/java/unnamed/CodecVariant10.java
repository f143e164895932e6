/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant10 extends ByteBlock {
    CodecVariant10(byte[] bytes) {
        super(bytes);
    }
}
