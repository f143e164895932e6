/*
 * Static two-entry codec array, each codec built from TextCodec.toBytes output.
 */
package unnamed;

final class EncodingTableSeven {

    static final TextCodec[] codecs = {
            new CodecVariant13(TextCodec.toBytes("")),
            new CodecVariant14(TextCodec.toBytes(""))
    };
}
