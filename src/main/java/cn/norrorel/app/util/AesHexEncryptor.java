/*
 * Encrypts a string with AES in ECB mode with no cipher padding and returns the ciphertext as
 * uppercase hex. encrypt first pads the text with spaces until its GBK encoding fills whole
 * 16-byte blocks. encryptBytes then gets a cipher from createCipher and encrypts those GBK bytes.
 * encrypt writes each result byte as two hex digits. On any caught failure the helpers print the
 * stack trace and return null.
 */
package cn.norrorel.app.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesHexEncryptor {
	/**
	 * Each appended space adds one GBK byte, so the loop runs at most 15 times. For example, "abc"
	 * is 3 bytes and gains 13 spaces to reach 16. The cipher uses NoPadding, so its input must be
	 * block-aligned.
	 */
	private static String padToBlockSize(String plainText) {
		try {
			if (plainText != null) {
				byte[] raw = plainText.getBytes("GBK");
				while (raw.length % 16 != 0) {
					plainText = plainText + " ";
					raw = plainText.getBytes("GBK");
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return plainText;
	}

	public static String encrypt(String plainText, String key) {
		byte[] encrytedBytes = encryptBytes(padToBlockSize(plainText), key);
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < encrytedBytes.length; i++) {
			// Masking with 0xFF maps the signed byte into 0..255, so -1 becomes "ff" instead of a
			// negative value.
			String str = Integer.toHexString(encrytedBytes[i] & 0xFF);

			// A single digit gets a leading zero so every byte gives exactly two characters: 10
			// becomes "0A", and 16 cipher bytes give 32 characters.
			if (str.length() == 1) {
				str = '0' + str;
			}

			sb.append(str.toUpperCase());
		}

		return sb.toString();
	}

	private static Cipher createCipher(int opmode, String keyStr) {
		try {
			// The key bytes use the platform default charset. AES accepts only 16, 24 or 32 key
			// bytes; any other length makes init throw, and null is returned.
			Key key = new SecretKeySpec(keyStr.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			// 始终以加密模式初始化
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}

		return null;
	}

	private static byte[] encryptBytes(String plainText, String keyStr) {
		try {
			return createCipher(Cipher.ENCRYPT_MODE, keyStr).doFinal(
					plainText.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}

		return null;
	}
}
