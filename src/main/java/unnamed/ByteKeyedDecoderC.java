/*
 * A ByteBlock whose buildPayload returns bytes decoded from a constant string.
 */
package unnamed;

final class ByteKeyedDecoderC extends ByteBlock {
    ByteKeyedDecoderC(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] buildPayload() {
        return ByteDecoder.decode("");
    }
}
