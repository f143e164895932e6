/*
 * A ByteBlock that builds its payload by decoding a string constant.
 */
package unnamed;

final class ByteKeyedDecoderB extends ByteBlock {
    ByteKeyedDecoderB(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] buildPayload() {
        return ByteDecoder.decode("");
    }
}
