package unnamed;

final class HandlerTableA {
    static final TextCodec[] handlers = new TextCodec[]{
            new KeyBlockD(TextCodec.toBytes("")),
            new KeyBlockE(TextCodec.toBytes(""))
    };
}
