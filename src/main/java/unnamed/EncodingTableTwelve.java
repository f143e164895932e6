/*
 * Static array of the two ByteBlock codecs, each built from TextCodec.toBytes output.
 */
package unnamed;

final class EncodingTableTwelve {

    static final TextCodec[] codecs = {
            new EncodingVariantOne(TextCodec.toBytes("")),
            new EncodingVariantTwo(TextCodec.toBytes(""))
    };
}
