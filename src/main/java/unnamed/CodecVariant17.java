/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class CodecVariant17 extends ByteBlock {
    CodecVariant17(byte[] bytes) {
        super(bytes);
    }
}
