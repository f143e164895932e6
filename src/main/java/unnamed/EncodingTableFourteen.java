/*
 * Static two-entry codec array, each codec built from TextCodec.toBytes output.
 */
package unnamed;

final class EncodingTableFourteen {

    static final TextCodec[] codecs = {
            new BytePayloadFirst(TextCodec.toBytes("")),
            new BytePayloadSecond(TextCodec.toBytes(""))
    };
}
