/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant07 extends ByteBlock {
    CodecVariant07(byte[] bytes) {
        super(bytes);
    }
}
