/*
 * Holds three byte arrays in one lazily created instance, so every caller of getInstance reads and
 * replaces the same arrays; setters keep the given reference.
 */
package unnamed;

/** 세 개의 byte array를 보관하는 싱글톤 저장소 **/

public class ByteArrayStore {
    private byte[] firstBytes;
    private byte[] secondBytes;
    private byte[] thirdBytes;

    private static ByteArrayStore instance;
    private ByteArrayStore() {
        // First and third start as empty arrays, but secondBytes stays null until setSecondBytes
        // is called.
        firstBytes = new byte[] {};
        thirdBytes = new byte[] {};
    }

    public static ByteArrayStore getInstance() {
        if (instance == null) {
            instance = new ByteArrayStore();
        }
        return instance;
    }

    public byte[] getFirstBytes() {
        return firstBytes;
    }

    public void setFirstBytes(byte[] bytes) {
        this.firstBytes = bytes;
    }

    public byte[] getSecondBytes() {
        return secondBytes;
    }

    public void setSecondBytes(byte[] bytes) {
        this.secondBytes = bytes;
    }

    public byte[] getThirdBytes() {
        return thirdBytes;
    }

    public void setThirdBytes(byte[] bytes) {
        this.thirdBytes = bytes;
    }

}
