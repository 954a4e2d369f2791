package com.nordelio.games.common.store.io;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The save format of the tables without an SD card: the lines joined by '\n', AES-128
 * encrypted and Base64 encoded.
 */
public class OriginalDataProcess {
	private static final byte[] KEY = "F2FTableStoreKey".getBytes(StandardCharsets.UTF_8);

	public static String Strings2AES128(String[] pData) throws Exception {
		byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(String.join("\n", pData).getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String[] AES1282Strings(String pStream) throws Exception {
		byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(pStream, Base64.NO_WRAP));
		return new String(data, StandardCharsets.UTF_8).split("\n");
	}

	private static Cipher cipher(int pMode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(pMode, new SecretKeySpec(KEY, "AES"));
		return cipher;
	}
}
