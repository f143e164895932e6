/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant01 extends ByteBlock {
    CodecVariant01(byte[] bytes) {
        super(bytes);
    }
}
