package unnamed;

final class ProviderRegistry {

    static final ByteDecoder[] providers;

    static {
        providers = new ByteDecoder[]{
                new ConstantBytesC(ByteDecoder.decode("")),
                new ShortBlob(ByteDecoder.decode(""))
        };
    }
}
