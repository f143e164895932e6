/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant19 extends ByteBlock {
    CodecVariant19(byte[] bytes) {
        super(bytes);
    }
}
