package unnamed;

final class SecondProviderTable {

    static final ByteDecoder[] providers = {new SecondByteSource(ByteDecoder.decode("")),
            new ThirdByteSource(ByteDecoder.decode(""))};
}
