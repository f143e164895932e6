/*
 * A ByteBlock that hands its bytes to the parent and takes default bytes from TextCodec.toBytes.
 */
package unnamed;

final class EncodingVariantTwo extends ByteBlock {

    EncodingVariantTwo(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getDefaultBytes() {
        return TextCodec.toBytes("");
    }
}
