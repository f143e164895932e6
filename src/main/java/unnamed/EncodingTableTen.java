/*
 * Static two-entry codec array, each codec built from TextCodec.toBytes output.
 */
package unnamed;

final class EncodingTableTen {

    static final TextCodec[] codecs = {
            new CodecVariant19(TextCodec.toBytes("")),
            new CodecVariant20(TextCodec.toBytes(""))
    };
}
