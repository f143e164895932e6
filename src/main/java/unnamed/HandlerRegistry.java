package unnamed;

final class HandlerRegistry {
    static final ByteDecoder[] handlers = new ByteDecoder[]{
        new PayloadC2(ByteDecoder.decode("")),
        new PayloadD2(ByteDecoder.decode(""))
    };
}
