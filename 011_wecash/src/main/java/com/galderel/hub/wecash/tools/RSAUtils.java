/*
 * Encrypts and decrypts partner messages with RSA in fixed-size chunks through the shared crypt
 * loop, using Base64 for ciphertext. Signing is delegated to RSA.sign, and any cipher failure is
 * rethrown as IllegalStateException.
 */
package com.galderel.hub.wecash.tools;

import com.galderel.common.util.RSA;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * 闪银报文RSA加解密(分段，1024位密钥)与签名
 */
public class RSAUtils {

    public static String buildRSAEncryptByPublicKey(String data, String publicKey) {
        try {
            // 117 bytes is the largest plaintext a 1024-bit key can hold under PKCS#1 v1.5 padding
            // (128 minus 11).
            byte[] result = crypt(Cipher.ENCRYPT_MODE, RSA.publicKey(publicKey), data.getBytes(StandardCharsets.UTF_8), 117);
            return Base64.getEncoder().encodeToString(result);
        } catch (Exception e) {
            throw new IllegalStateException("RSA加密失败", e);
        }
    }

    public static String buildRSADecryptByPrivateKey(String data, String privateKey) {
        try {
            // Each encrypted chunk is 128 bytes, so the ciphertext is split on that size. The MIME
            // decoder tolerates line breaks in the Base64 input.
            byte[] result = crypt(Cipher.DECRYPT_MODE, RSA.privateKey(privateKey), Base64.getMimeDecoder().decode(data), 128);
            return new String(result, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("RSA解密失败", e);
        }
    }

    public static String buildRSASignByPrivateKey(String data, String privateKey) {
        return RSA.sign(data, privateKey);
    }

    private static byte[] crypt(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Example: 300 plaintext bytes are encrypted as chunks of 117, 117 and 66, which gives 384
        // bytes of ciphertext.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
