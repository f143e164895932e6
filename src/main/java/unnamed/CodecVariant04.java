/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant04 extends ByteBlock {
    CodecVariant04(byte[] bytes) {
        super(bytes);
    }
}
