/*
 * A ByteBlock whose payload comes from decoding a fixed string constant.
 */
package unnamed;

final class ByteKeyedDecoderA extends ByteBlock {
    ByteKeyedDecoderA(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] buildPayload() {
        return ByteDecoder.decode("");
    }
}
