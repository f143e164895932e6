/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant21 extends ByteBlock {
    CodecVariant21(byte[] bytes) {
        super(bytes);
    }
}
