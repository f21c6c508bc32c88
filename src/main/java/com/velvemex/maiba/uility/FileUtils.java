/*
 * Stores image bytes on external storage under the full 32-digit MD5 of the key, so any key yields
 * one fixed-length file name.
 */
package com.velvemex.maiba.uility;

/**
 * Image byte cache beside FileUtilsHelper's JSON cache: qunyin/image/MD5(key).png.
 */
public class FileUtils extends FileUtilsHelper {
	public static byte[] getCacheImage(String key) {
		return readFromSD("qunyin/image", Md5Util.strToMd5(key, true) + ".png");
	}

	public static boolean setCacheData(String key, byte[] data) {
		return write2SD("qunyin/image", Md5Util.strToMd5(key, true) + ".png", data);
	}
}
