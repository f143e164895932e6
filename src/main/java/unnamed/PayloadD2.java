/*
 * Final ByteBlock subclass; each inherited getter returns the bytes given.
 */
package unnamed;

final class PayloadD2 extends ByteBlock {
    PayloadD2(byte[] bytes) {
        super(bytes);
    }
}
