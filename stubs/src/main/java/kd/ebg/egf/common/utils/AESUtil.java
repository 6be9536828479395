// Stand-in for the platform's encryption of stored settings (AES-GCM, key made from an id).
package kd.ebg.egf.common.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    private static final int IV_LENGTH = 12;

    /** Encrypts a setting value with a key made from the record id. */
    public static String desEncrypt(String value, String id) {
        return Base64.getEncoder().encodeToString(encrypt(value.getBytes(StandardCharsets.UTF_8), id));
    }

    /** Decrypts what desEncrypt gave for the same record id. */
    public static String unencryptedDesEncrypt(String value, String id) {
        return new String(decrypt(Base64.getDecoder().decode(value), id), StandardCharsets.UTF_8);
    }

    public static byte[] encrypt(byte[] data, String keyMaterial) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, keyMaterial, iv).doFinal(data);
            return ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] decrypt(byte[] data, String keyMaterial) {
        try {
            byte[] iv = Arrays.copyOf(data, IV_LENGTH);
            return cipher(Cipher.DECRYPT_MODE, keyMaterial, iv).doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("cannot decrypt with this key", e);
        }
    }

    private static Cipher cipher(int mode, String keyMaterial, byte[] iv) throws GeneralSecurityException {
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                .digest(keyMaterial.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
