/*
 * Static two-entry codec array, each codec built from TextCodec.toBytes output.
 */
package unnamed;

final class EncodingTableFour {

    static final TextCodec[] codecs = {
            new CodecVariant07(TextCodec.toBytes("")),
            new CodecVariant08(TextCodec.toBytes(""))
    };
}
