/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class QuadFourthEntry extends ByteBlock {
    QuadFourthEntry(byte[] bytes) {
        super(bytes);
    }
}
