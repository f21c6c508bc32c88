/*
 * Relative folder paths and file extensions for locally stored JSON data files and PNG images.
 */
package com.velvemex.maiba.core;

public class FileConfig {

	public static final String DATA_LOCATION = "qunyin/data";
	public static final String IMAGE_LOCATION = "qunyin/image";
	/**
	 * 本地数据文件扩展名
	 */
	public static final String LOCAL_DATA_FILE_EXTENDNAME = ".json";
	/**
	 * 本地图片文件扩展名
	 */
	public static final String LOCAL_IMAGE_FILE_EXTENDNAME = ".png";
}
