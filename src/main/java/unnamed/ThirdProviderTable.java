package unnamed;

final class ThirdProviderTable {

    static final ByteDecoder[] providers = {new ThirdCodec(ByteDecoder.decode("")),
            new FourthCodec(ByteDecoder.decode(""))};
}
