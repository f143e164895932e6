/*
 * Static two-entry codec array, each codec built from TextCodec.toBytes output.
 */
package unnamed;

final class EncodingTableEight {

    static final TextCodec[] codecs = {
            new CodecVariant15(TextCodec.toBytes("")),
            new CodecVariant16(TextCodec.toBytes(""))
    };
}
