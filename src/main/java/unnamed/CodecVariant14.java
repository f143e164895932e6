/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant14 extends ByteBlock {
    CodecVariant14(byte[] bytes) {
        super(bytes);
    }
}
