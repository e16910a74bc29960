/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using the key string's
 * bytes and a fixed IV. encrypt turns the ciphertext into Base64 and then writes those Base64
 * bytes as uppercase hex. decrypt undoes the hex, then the Base64, then the cipher. Both return ""
 * for null or empty input and return the input unchanged when any step throws.
 */
package cn.norrorel.app.util;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加密解密
 * 
 * 
 */
public final class DesCipher {

    // 加密
    public static String encrypt(String secretKey, String data) {
    	if(data == null || TextUtils.isEmpty(data)){
    		return "";
    	}else{
    		try {
    			// DESKeySpec takes the first 8 bytes of the key, and a key shorter than 8 bytes
    			// throws InvalidKeyException, which ends in the catch below.
    			DESKeySpec desKey = new DESKeySpec(secretKey.getBytes());
    			// 生成SecretKey
    			SecretKey securekey = SecretKeyFactory.getInstance("DES").generateSecret(desKey);
    			// Cipher完成加密或解密工作类
    			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

    			// The same IV must be used in decrypt; a different one would garble the first
    			// 8-byte block of the decrypted text.
    			IvParameterSpec zeroIv = new IvParameterSpec("12345678".getBytes());

    			// 初始化对象为加密状态
    			cipher.init(Cipher.ENCRYPT_MODE, securekey, zeroIv);

    			// 加密
    			byte encryptedData[] = cipher.doFinal(data.getBytes());

    			// 并用BASE64编码
    			return toHex(Base64.encode(encryptedData, Base64.DEFAULT));
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	
        // Reached only after an exception, so a failed encryption hands back the plaintext as it
        // was given.
        return data;
    }

    // 解密
    public static String decrypt(String secretKey, String data) {
    	if(data == null || TextUtils.isEmpty(data)){
    		return "";
    	}else{
    		try {
    			DESKeySpec desKey = new DESKeySpec(secretKey.getBytes());
    			// 生成SecretKey
    			SecretKey securekey = SecretKeyFactory.getInstance("DES").generateSecret(desKey);
    			// Cipher完成加密或解密工作类
    			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    			// Matches the IV in encrypt so that decrypt reverses it.
    			IvParameterSpec zeroIv = new IvParameterSpec("12345678".getBytes());

    			// 初始化对象为解密状态
    			cipher.init(Cipher.DECRYPT_MODE, securekey, zeroIv);

    			// 解密
    			byte hexData[] = data.getBytes();
    			// Strips both outer layers: hex pairs back to Base64 text bytes, then Base64 back
    			// to the raw ciphertext.
    			byte shapeHexData[] = hexToBytes(hexData);
    			byte decryptedData[] = cipher.doFinal(shapeHexData);

    			// Uses the platform default charset, as data.getBytes() does in encrypt, so the
    			// round trip holds on the same device.
    			return new String(decryptedData);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}    	
    	
        return data;
    }

    private static String toHex(byte bytes[]) {
        StringBuilder stringBuilder = new StringBuilder();
        if (bytes == null)
            return "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff makes negative bytes positive: byte -1 gives "ff", and byte 10
            // gives "a", which the step below pads to "0a" before the result is uppercased.
            String hex = Integer.toHexString(bytes[i] & 0xff);
            if (hex.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hex);
        }
        String hex = stringBuilder.toString();
        return hex.toUpperCase();
    }

    private static byte[] hexToBytes(byte data[]) {
        // An odd-length input can't form hex pairs; decrypt catches this exception and returns its
        // input unchanged.
        if (data.length % 2 != 0)
            throw new IllegalArgumentException();
        byte ret[] = new byte[data.length / 2];
        for (int i = 0; i < data.length; i += 2) {
            String s = new String(data, i, 2);
            // Example: the pair "4A" parses to 74.
            ret[i / 2] = (byte) Integer.parseInt(s, 16);
        }
        ret = Base64.decode(ret, Base64.DEFAULT);
        return ret;
    }
    
}
