/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class QuadSecondEntry extends ByteBlock {
    QuadSecondEntry(byte[] bytes) {
        super(bytes);
    }
}
