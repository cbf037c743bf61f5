/*
 * Hashes a string with SHA-256 and returns the digest as lowercase hex, reusing one lazily created
 * MessageDigest per instance.
 */
package app.util2;

import java.security.MessageDigest;

import logging.Logger;

//----------------------------------------------------------------------------------------------
public class Sha256Hasher {
    private MessageDigest digest;

    //----------------------------------------------------------------------------------------------
    public String sha256Hex(String password) {
        try {
            // digest() resets the MessageDigest, so the reused instance starts clean on each call.
            // getBytes encodes with the platform default charset.
            if (digest == null) digest = MessageDigest.getInstance("SHA-256");
            digest.update(password.getBytes());
            byte[] hash = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff.
                // Single digits get a leading 0, so 0x0a gives 0a and the result is always 64
                // characters.
                String hex = Integer.toHexString(0xff & hash[i]);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            Logger.d("SHA256 result length: %s", hexString.length());

            return hexString.toString();
        }
        catch (Throwable ex) {
            // sneakyThrow rethrows checked exceptions such as NoSuchAlgorithmException without
            // declaring them.
            throw lombok.Lombok.sneakyThrow(ex);
        }
    }
}
