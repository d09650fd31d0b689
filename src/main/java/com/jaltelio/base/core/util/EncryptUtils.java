/*
 * Makes a random 16-byte salt, returned as 32 hex characters, and digests the salt followed by the
 * password with SHA-256 into a hex string. The same salt must be supplied again to reproduce a
 * digest.
 */
package com.jaltelio.base.core.util;

import java.security.SecureRandom;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class EncryptUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 生成随机盐
     */
    public static String getSalt() {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        return Hex.encodeHexString(salt);
    }

    /**
     * 加盐密码: sha256(salt + password)
     */
    public static String getPassword(String password, String salt) {
        return DigestUtils.sha256Hex(salt + password);
    }
}
