/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant18 extends ByteBlock {
    CodecVariant18(byte[] bytes) {
        super(bytes);
    }
}
