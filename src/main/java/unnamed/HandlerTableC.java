package unnamed;

final class HandlerTableC {
    static final TextCodec[] handlers = new TextCodec[]{
            new KeyBlockH(TextCodec.toBytes("")),
            new KeyBlockI(TextCodec.toBytes(""))
    };
}
