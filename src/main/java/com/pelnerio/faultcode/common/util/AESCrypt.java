/*
 * Encrypts a UTF-8 string with AES and returns the ciphertext as Base64 text.
 */
package com.pelnerio.faultcode.common.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密：密钥为口令的SHA-256，CBC模式、PKCS5填充、全零IV，结果Base64
 */
public class AESCrypt {
	public static String encrypt(String password, String message) throws GeneralSecurityException {
		// SHA-256 always yields 32 bytes, so a password of any length gives an AES-256 key.
		byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
		// Padding rounds the output up to whole 16-byte blocks; an 11-byte number becomes 16
		// bytes, which is 24 Base64 characters.
		return Base64.getEncoder().encodeToString(cipher.doFinal(message.getBytes(StandardCharsets.UTF_8)));
	}
}
