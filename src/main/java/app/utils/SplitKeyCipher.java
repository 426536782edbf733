package app.utils;

import android.util.Base64;

import com.solsavo.scm_mobile.utilities.CryptoHelper;

import kotlin.text.Charsets;

/**
 * This class splits the keys
 */
public final class SplitKeyCipher {

    /**
     * This method splits the input key into two shares, using bitwise XOR operation.
     * @param key the key to be split
     * @return an array containing two strings, each representing a share of the key
     */
    public final String[] splitKeyToShares(String key) {
        byte[] share1 = new byte[key.length()];
        byte[] share2 = new byte[key.length()];
        byte[] keyBytes = key.getBytes(Charsets.UTF_8);

        //Applying bitwise XOR operation and storing in another byte array
        for (int i = 0; i < key.length(); i++) {
            share1[i] = 0;
            share2[i] = (byte) (keyBytes[i] ^ 0);
        }
        return new String[]{
                Base64.encodeToString(share1, Base64.DEFAULT),
                Base64.encodeToString(share2, Base64.DEFAULT)
        };
    }

    /**
     * This method encrypts the input string with the key combined from the two shares.
     * @param plainString the string to be encrypted
     * @return the encrypted string
     */
    public final String encrypt(String plainString) {
        //Reading the two key shares
        String[] firstParts = AppUtils.getConfigParts();
        // Both shares come from AppUtils.getConfigParts: index 0 is the first share and index 1 is
        // the second.
        byte[] share1 = Base64.decode(firstParts != null ? firstParts[0] : null, Base64.DEFAULT);
        String[] secondParts = AppUtils.getConfigParts();
        byte[] share2 = Base64.decode(secondParts != null ? secondParts[1] : null, Base64.DEFAULT);

        //Combining the shares using bitwise XOR operation
        byte[] combinedKey = new byte[share1.length];
        // The shares must be the same length. A shorter share1 throws
        // ArrayIndexOutOfBoundsException, and a shorter share2 leaves the trailing key bytes zero.
        for (int i = 0; i < share2.length; i++) {
            combinedKey[i] = (byte) (share1[i] ^ share2[i]);
        }

        //Encrypting the input and returning the result
        CryptoHelper cryptoHelper = new CryptoHelper();
        byte[] plainBytes = plainString.getBytes(Charsets.UTF_8);
        // The last argument is false here and true in decrypt. With the same config parts, both
        // methods combine the same key.
        return cryptoHelper.process(plainBytes, combinedKey, false);
    }

    /**
     * This method decrypts the input string with the key combined from the two shares.
     * @param encryptedString the Base64 string to be decrypted
     * @return the decrypted string
     */
    public final String decrypt(String encryptedString) {
        //Reading the two key shares
        String[] firstParts = AppUtils.getConfigParts();
        byte[] share1 = Base64.decode(firstParts != null ? firstParts[0] : null, Base64.DEFAULT);
        String[] secondParts = AppUtils.getConfigParts();
        byte[] share2 = Base64.decode(secondParts != null ? secondParts[1] : null, Base64.DEFAULT);

        //Combining the shares using bitwise XOR operation
        byte[] combinedKey = new byte[share1.length];
        for (int i = 0; i < share2.length; i++) {
            combinedKey[i] = (byte) (share1[i] ^ share2[i]);
        }

        //Decrypting the input and returning the result
        CryptoHelper cryptoHelper = new CryptoHelper();
        // encryptedString must be Base64 text. It is decoded before decryption with the same
        // combined key.
        byte[] cipherBytes = Base64.decode(encryptedString, Base64.DEFAULT);
        return cryptoHelper.process(cipherBytes, combinedKey, true);
    }
}
