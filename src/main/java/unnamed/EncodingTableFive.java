/*
 * Static two-entry codec array, each codec built from TextCodec.toBytes output.
 */
package unnamed;

final class EncodingTableFive {

    static final TextCodec[] codecs = {
            new CodecVariant09(TextCodec.toBytes("")),
            new CodecVariant10(TextCodec.toBytes(""))
    };
}
