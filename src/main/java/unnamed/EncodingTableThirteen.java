/*
 * Static two-entry codec array, each codec built from TextCodec.toBytes output.
 */
package unnamed;

final class EncodingTableThirteen {

    static final TextCodec[] codecs = {
            new CodecVariant23(TextCodec.toBytes("")),
            new CodecVariant24(TextCodec.toBytes(""))
    };
}
