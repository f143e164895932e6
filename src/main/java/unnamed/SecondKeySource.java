/*
 * Byte block whose loadBytes result is produced from a fixed literal through TextCodec.toBytes on
 * each call.
 */
package unnamed;

// Fixed byte source
final class SecondKeySource extends ByteBlock {
    SecondKeySource(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] loadBytes() {
        return TextCodec.toBytes("");
    }
}
