/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding. The result is
 * appended to a caller's ByteArrayOutputStream, and success is reported as a boolean instead of an
 * exception. Keys come from deriveKey or toKey, and the IV is rebuilt from the UTF-8 bytes of the
 * dataVector string on every call, so both sides must pass the same key and vector.
 */
package unnamed;

import android.text.TextUtils;

import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    public CipherUtil() {
    }

    private static AlgorithmParameterSpec createIv(String dataVector) {
        // CBC needs a 16-byte IV, so a vector whose UTF-8 form has any other length makes init
        // throw, and encryptTo or decryptTo then return false.
        return new IvParameterSpec(dataVector.getBytes(Charset.forName("UTF-8")));
    }

    // AES key from the SHA-256 hash of the given text
    public static Key deriveKey(String keyText) {
        SecretKeySpec key = null;

        try {
            // SHA-256 always gives 32 bytes, so any text yields a 256-bit AES key.
            HashCode hash = Hashing.sha256().hashString(keyText, Charset.forName("UTF-8"));
            key = new SecretKeySpec(hash.asBytes(), "AES");
        } catch (IllegalArgumentException ignored) {
        }

        return key;
    }

    public static Key toKey(String value) {
        SecretKeySpec key = null;

        try {
            // The raw UTF-8 bytes become the key. Only an empty array throws here, giving null,
            // while a length other than 16, 24 or 32 fails later at cipher init.
            byte[] keyBytes = value.getBytes(Charset.forName("UTF-8"));
            key = new SecretKeySpec(keyBytes, "AES");
        } catch (IllegalArgumentException ignored) {
        }

        return key;
    }

    public static boolean encryptTo(Key key, String dataVector, byte[] value, ByteArrayOutputStream output) {
        boolean ret = true;
        // A null key, empty vector, null or empty input, or null output returns false without
        // touching output.
        if(key != null && !TextUtils.isEmpty(dataVector) && value != null && value.length >= 1 && output != null) {
            try {
                byte[] encrypted = runCipher(Cipher.ENCRYPT_MODE, value, key, dataVector);
                // Example: 5 input bytes pad to one 16-byte block, while 16 bytes gain a full
                // padding block and become 32.
                if(encrypted != null && encrypted.length > 0) {
                    output.write(encrypted);
                } else {
                    ret = false;
                }
            } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException | IOException | NoSuchPaddingException ex) {
                ret = false;
            }
        } else {
            ret = false;
        }

        return ret;
    }

    public static boolean decryptTo(Key key, String dataVector, byte[] value, ByteArrayOutputStream output) {
        boolean ret = true;
        if(key != null && !TextUtils.isEmpty(dataVector) && value != null && value.length >= 1 && output != null) {
            try {
                byte[] decrypted = runCipher(Cipher.DECRYPT_MODE, value, key, dataVector);
                // Decrypting with the wrong key or vector usually ends in BadPaddingException.
                // Input that decrypts to zero bytes is also reported as false.
                if(decrypted != null && decrypted.length > 0) {
                    output.write(decrypted);
                } else {
                    ret = false;
                }
            } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException | IOException | NoSuchPaddingException ex) {
                ret = false;
            }
        } else {
            ret = false;
        }

        return ret;
    }

    private static byte[] runCipher(int mode, byte[] value, Key key, String dataVector) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A new Cipher per call keeps calls independent of each other.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, createIv(dataVector));
        return cipher.doFinal(value);
    }
}
