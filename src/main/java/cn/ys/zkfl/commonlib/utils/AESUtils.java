/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a key and IV taken
 * from fixed string literals, and carries the ciphertext as Android Base64 text. encrypt and
 * decrypt use the same key and IV, so decrypt reverses what encrypt produces.
 */
package cn.ys.zkfl.commonlib.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    private static final String ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    public static String encrypt(String content) {

        byte[] encrypted = new byte[]{};
        try {
            byte[] content_bytes = content.getBytes("UTF-8");
            // getBytes without a charset uses the platform default; AES accepts only 16, 24 or 32
            // key bytes and CBC needs a 16-byte IV, otherwise init throws and the catch below
            // takes over.
            byte[] keyBytes = "AES_KEY_16_BYTES".getBytes();
            SecretKeySpec key = new SecretKeySpec(keyBytes, ALGORITHM);
            byte[] ivBytes = "AES_IV_16_BYTES_".getBytes();
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key,iv);
            encrypted = cipher.doFinal(content_bytes);

        } catch (Exception e) {
        }
        // On any failure, including a null content, encrypted is still the empty array, so the
        // method returns the Base64 form of no bytes instead of null.
        return new String(Base64.encode(encrypted,Base64.DEFAULT));
    }

    public static String decrypt(String content) {

        byte[] original = new byte[]{};
        try {
            byte[] bytes = Base64.decode(content, Base64.DEFAULT);
            byte[] keyBytes = "AES_KEY_16_BYTES".getBytes();
            SecretKeySpec key = new SecretKeySpec(keyBytes, ALGORITHM);
            byte[] ivBytes = "AES_IV_16_BYTES_".getBytes();
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key,iv);
            original = cipher.doFinal(bytes);
            return new String(original, "UTF-8");
        } catch (Exception e) {
        }

        // Any failure, such as bad Base64, a wrong key or a padding error, ends here with null.
        return null;
    }

    /**
     * Round-trips a sample string through encrypt and decrypt and prints both results.
     */
    public static void main(String[] args) {
        String s = AESUtils.encrypt("[" +
                "{\"domain\":\"^http://www\\.douyu\\.com/($|\\?)\",\"url\":\"http://www.6789.com/click.html?url=" +
                "aHR0cDovL3d3dy5kb3V5dS5jb20vP2RpdGNoTmFtZT02Nzg5Jmhtc3I9Njc4OSZobXBsPSZobWN1PSZobWt3PSZobWNpP");
        System.out.println(s);
        System.out.println(decrypt(s));
    }

}
