/*
 * Byte block whose loadBytes result is produced from a fixed literal through TextCodec.toBytes on
 * each call.
 */
package unnamed;

// Fixed byte source
final class FixedBytesSource extends ByteBlock {
    FixedBytesSource(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] loadBytes() {
        return TextCodec.toBytes("");
    }
}
