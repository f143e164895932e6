/*
 * Static two-entry codec array, each codec built from TextCodec.toBytes output.
 */
package unnamed;

final class EncodingTableOne {

    static final TextCodec[] codecs = {
            new CodecVariant01(TextCodec.toBytes("")),
            new CodecVariant02(TextCodec.toBytes(""))
    };
}
