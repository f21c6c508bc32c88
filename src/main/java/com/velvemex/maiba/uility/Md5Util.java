package com.velvemex.maiba.uility;

import java.security.MessageDigest;

public class Md5Util {
	/**
	 * MD5 in hex: all 32 digits when full, else the middle 16 (digits 8 to 23).
	 */
	public static String strToMd5(String str, boolean full) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			String hex = DataHelper.byteToHexString(digest);
			return full ? hex : hex.substring(8, 24);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
