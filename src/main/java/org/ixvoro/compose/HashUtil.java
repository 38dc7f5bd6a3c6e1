package org.ixvoro.compose;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a cache key into a stable file-name part: the lower-case hex MD5 of its UTF-8 bytes.
 */
public class HashUtil {

    public static String hash(String key) {
        try {
            // MD5 gives 16 bytes, so the result is always 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask turns each byte into 0..255, so it prints as exactly two digits; for
                // example 0x0a becomes "0a" and -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are always present; fall back to the key's own hash code.
            return String.valueOf(key.hashCode());
        }
    }
}
