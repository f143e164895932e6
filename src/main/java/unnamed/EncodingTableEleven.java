/*
 * Static two-entry codec array, each codec built from TextCodec.toBytes output.
 */
package unnamed;

final class EncodingTableEleven {

    static final TextCodec[] codecs = {
            new CodecVariant21(TextCodec.toBytes("")),
            new CodecVariant22(TextCodec.toBytes(""))
    };
}
