/*
 * One method works in both directions, chosen by the decrypt flag. The same combined key yields
 * the same AES key either way, so text encrypted here decrypts here.
 */
package com.solsavo.scm_mobile.utilities;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The symmetric cipher SplitKeyCipher runs its combined key through: AES (ECB, PKCS5 padding) with
 * a 128-bit key taken from the SHA-256 of the combined key. Encrypting returns Base64 text,
 * decrypting takes the decoded bytes and returns the UTF-8 text.
 */
public class CryptoHelper {

    public String process(byte[] input, byte[] key, boolean decrypt) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key);
            // Only the first 16 of the 32 digest bytes are used, which gives the 128-bit key.
            SecretKeySpec keySpec = new SecretKeySpec(digest, 0, 16, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(decrypt ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE, keySpec);
            byte[] output = cipher.doFinal(input);
            return decrypt ? new String(output, StandardCharsets.UTF_8) : Base64.encodeToString(output, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure comes out unchecked, for example a bad padding caused by a wrong key or
            // damaged input.
            throw new IllegalStateException(e);
        }
    }
}
