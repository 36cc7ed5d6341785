package cn.ys.zkfl.commonlib.utils;

import android.content.Context;

/**
 * Reversible encryption of values kept on the device (AES through AESUtils).
 */
public class SecurityUtils {
    private static final SecurityUtils INSTANCE = new SecurityUtils();

    public static SecurityUtils getInstance() {
        return INSTANCE;
    }

    /**
     * key and context are kept for the callers; AESUtils holds the one key.
     */
    public String encryptString(String plain, String key, Context context) {
        return plain == null ? null : AESUtils.encrypt(plain);
    }

    /**
     * Null when the text was not made by encryptString.
     */
    public String decryptString(String cipher, String key, Context context) {
        return cipher == null ? null : AESUtils.decrypt(cipher);
    }
}
