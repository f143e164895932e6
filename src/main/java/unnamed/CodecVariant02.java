/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant02 extends ByteBlock {
    CodecVariant02(byte[] bytes) {
        super(bytes);
    }
}
