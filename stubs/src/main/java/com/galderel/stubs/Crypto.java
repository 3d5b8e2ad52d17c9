package com.galderel.stubs;

import com.galderel.common.util.RSA;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 替身用的加解密：闪贷的AES报文，闪银的分段RSA报文(1024位密钥)
 */
final class Crypto {

    private Crypto() {
    }

    static String aesDecrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(content)), StandardCharsets.UTF_8);
    }

    static String rsaDecrypt(String data, String privateKey) throws Exception {
        return new String(rsa(Cipher.DECRYPT_MODE, RSA.privateKey(privateKey), Base64.getDecoder().decode(data), 128), StandardCharsets.UTF_8);
    }

    static String rsaEncrypt(String data, String publicKey) throws Exception {
        return Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, RSA.publicKey(publicKey), data.getBytes(StandardCharsets.UTF_8), 117));
    }

    private static byte[] rsa(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }
}
