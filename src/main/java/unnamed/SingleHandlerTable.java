package unnamed;

final class SingleHandlerTable {
    static final TextCodec[] handlers = new TextCodec[]{
            new KeyBlockC(TextCodec.toBytes(""))
    };
}
