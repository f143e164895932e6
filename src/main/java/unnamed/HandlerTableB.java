package unnamed;

final class HandlerTableB {
    static final TextCodec[] handlers = new TextCodec[]{
            new KeyBlockF(TextCodec.toBytes("")),
            new KeyBlockG(TextCodec.toBytes(""))
    };
}
