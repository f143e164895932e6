/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant23 extends ByteBlock {
    CodecVariant23(byte[] bytes) {
        super(bytes);
    }
}
