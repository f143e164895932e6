/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant05 extends ByteBlock {
    CodecVariant05(byte[] bytes) {
        super(bytes);
    }
}
