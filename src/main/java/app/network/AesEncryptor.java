/*
 * Encrypts a UTF-8 string with a symmetric cipher whose transformation and key algorithm names
 * come from SecureConstant, and returns the ciphertext as Base64 text.
 */
package app.network;

import android.util.Base64;

import com.solsavo.scm.gcm.SecureConstant;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {


    public AesEncryptor() {

    }

    /**
     * Every failure from cipher setup or encoding propagates to the caller; a null value or iKey
     * throws before any ciphertext is produced.
     */
    public String encrypt(String value, String iKey) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        SecureConstant sc = SecureConstant.instance;

        Cipher cipher = Cipher.getInstance(sc.decryptApadd());
        byte[] keyBytes = new byte[16];
        byte[] b = iKey.getBytes("UTF-8");
        int len = b.length;
        // The key is truncated or zero-padded to 16 bytes and also used as the IV
        System.arraycopy(b, 0, keyBytes, 0, len <= 16 ? len : 16);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, sc.decryptAlae());
        IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);

        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] results = cipher.doFinal(value.getBytes("UTF-8"));
        // Base64.DEFAULT inserts line breaks into longer output, so the receiver must accept
        // wrapped text.
        String retValue = Base64.encodeToString(results, Base64.DEFAULT);

        return retValue;
    }


}
