/*
 * Static two-entry codec array, each codec built from TextCodec.toBytes output.
 */
package unnamed;

final class EncodingTableThree {

    static final TextCodec[] codecs = {
            new CodecVariant05(TextCodec.toBytes("")),
            new CodecVariant06(TextCodec.toBytes(""))
    };
}
