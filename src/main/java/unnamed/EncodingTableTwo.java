/*
 * Static two-entry codec array, each codec built from TextCodec.toBytes output.
 */
package unnamed;

final class EncodingTableTwo {

    static final TextCodec[] codecs = {
            new CodecVariant03(TextCodec.toBytes("")),
            new CodecVariant04(TextCodec.toBytes(""))
    };
}
