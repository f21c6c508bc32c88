package com.velvemex.maiba.uility;

public class DataHelper {
	/**
	 * Two lowercase hex digits per byte, so 4 bytes give 8 characters.
	 */
	public static String byteToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}
}
