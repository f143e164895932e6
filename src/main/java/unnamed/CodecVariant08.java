/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant08 extends ByteBlock {
    CodecVariant08(byte[] bytes) {
        super(bytes);
    }
}
