/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant09 extends ByteBlock {
    CodecVariant09(byte[] bytes) {
        super(bytes);
    }
}
