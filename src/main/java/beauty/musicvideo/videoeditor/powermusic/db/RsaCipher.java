/*
 * Performs RSA with PKCS#1 v1.5 padding on Base64 text. encryptRsa takes a Base64 X.509 public key
 * and UTF-8 plaintext and returns Base64 ciphertext. decryptRsa takes a Base64 PKCS#8 private key
 * and Base64 ciphertext and returns the decoded text. Each call rebuilds its key and cipher, and
 * every checked failure propagates to the caller.
 */
package beauty.musicvideo.videoeditor.powermusic.db;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher {
    // 私钥解密
    public static String decryptRsa(String encryptedRsa, String privateKeyString)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        byte[] ensecretinfoRsa = Base64.decode(
                encryptedRsa.getBytes("UTF-8"), Base64.DEFAULT);
        byte[] keyByteRsa = Base64.decode(privateKeyString, Base64.DEFAULT); // 此处为私钥
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // The key bytes must be PKCS#8-encoded; other encodings throw InvalidKeySpecException.
        RSAPrivateKey privateKey = (RSAPrivateKey) keyFactory
                .generatePrivate(new PKCS8EncodedKeySpec(keyByteRsa));

        // ECB with a single doFinal means the ciphertext must be exactly one block, as long as the
        // key size in bytes.
        Cipher rsacipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsacipher.init(Cipher.DECRYPT_MODE, privateKey);
        // A wrong key or altered ciphertext surfaces here as BadPaddingException.
        byte[] donedestr = rsacipher.doFinal(ensecretinfoRsa);

        // The bytes are decoded with the platform default charset, while encryptRsa encodes with
        // UTF-8.
        return new String(donedestr);
    }

    // 公钥加密
    public static String encryptRsa(String plainTest, String rsaPublicKey)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // The key spec below requires X.509 SubjectPublicKeyInfo bytes.
        byte[] keyByte = Base64.decode(rsaPublicKey, Base64.DEFAULT); // 此为可被JAVA使用的公钥

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey publickey = (RSAPublicKey) keyFactory
                .generatePublic(new X509EncodedKeySpec(keyByte));
        Cipher rsacipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsacipher.init(Cipher.ENCRYPT_MODE, publickey);
        // PKCS#1 v1.5 padding uses 11 bytes, so a 2048-bit key takes at most 256 - 11 = 245 bytes
        // of UTF-8 input; longer input fails in doFinal.
        byte[] donedestr = rsacipher.doFinal(plainTest.getBytes("UTF-8"));

        // DEFAULT flags break the output into lines of 76 characters.
        return Base64.encodeToString(donedestr, Base64.DEFAULT);
    }
}
