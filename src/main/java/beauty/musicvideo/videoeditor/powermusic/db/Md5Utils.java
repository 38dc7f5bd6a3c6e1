/*
 * Hashes a string to a 32-character lowercase hex MD5 digest, or to the decimal String.hashCode
 * when MD5 is unavailable.
 */
package beauty.musicvideo.videoeditor.powermusic.db;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5(String string) {
        byte[] hash;
        String result;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so text outside ASCII can hash
            // differently where defaults differ.
            digest.update(string.getBytes());
            hash = digest.digest();
            result = toHex(hash);
        } catch (NoSuchAlgorithmException e) {
            result = String.valueOf(string.hashCode());
        }
        return result;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes positive; byte 0x05 gives "5", which is
            // padded to "05".
            String hex = Integer.toHexString(0xff & b);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

}
