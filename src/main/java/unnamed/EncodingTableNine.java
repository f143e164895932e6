/*
 * Static two-entry codec array, each codec built from TextCodec.toBytes output.
 */
package unnamed;

final class EncodingTableNine {

    static final TextCodec[] codecs = {
            new CodecVariant17(TextCodec.toBytes("")),
            new CodecVariant18(TextCodec.toBytes(""))
    };
}
