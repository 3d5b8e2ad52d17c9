/*
 * Signs text with a Base64 PKCS#8 private key and verifies it against a Base64 X.509 public key,
 * using SHA1withRSA over the UTF-8 bytes. sign turns any failure into IllegalStateException.
 * verify reports every failure, including a bad key or a malformed signature, as false.
 */
package com.galderel.common.util;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * RSA签名与验签(SHA1WithRSA)，密钥与签名均为Base64
 */
public class RSA {

    public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    public static String sign(String content, String privateKey) {
        try {
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(privateKey(privateKey));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            // The signature bytes are encoded with the standard Base64 alphabet and padding, with
            // no line breaks.
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException("RSA签名失败", e);
        }
    }

    public static Boolean verify(String content, String sign, String publicKey) {
        try {
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(publicKey(publicKey));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            // The signature must be plain Base64; unlike the keys, a signature containing line
            // breaks fails to decode and yields false.
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    public static PrivateKey privateKey(String key) throws Exception {
        // The MIME decoder skips line breaks, so wrapped key bodies work once the BEGIN and END
        // lines are removed.
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(key)));
    }

    public static PublicKey publicKey(String key) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(key)));
    }
}
