package unnamed;

final class FirstProviderTable {

    static final ByteDecoder[] providers = {new FirstCodec(ByteDecoder.decode("")),
            new SecondCodec(ByteDecoder.decode(""))};
}
