/*
 * Extension test for image file names.
 */
package com.velvemex.maiba.uility;

public class Global {
	/**
	 * 根据扩展名判断是否图片文件
	 */
	public static boolean isImageFile(String fileName) {
		// Lower-casing first lets ".JPG" and ".Png" match too.
		String name = fileName.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
				|| name.endsWith(".gif") || name.endsWith(".bmp");
	}
}
