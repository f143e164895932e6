/*
 * Static two-entry codec array, each codec built from TextCodec.toBytes output.
 */
package unnamed;

final class EncodingTableSix {

    static final TextCodec[] codecs = {
            new CodecVariant11(TextCodec.toBytes("")),
            new CodecVariant12(TextCodec.toBytes(""))
    };
}
