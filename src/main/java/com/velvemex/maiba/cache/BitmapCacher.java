/*
 * Resolves image keys to local PNG files and Bitmaps, downloading through ImageUtility when no
 * cached copy exists. The path of a cache entry is the MD5 of its key plus ".png" under
 * FileUtils.SDCardRoot + "qunyin/image", while its bytes are read and written through
 * FileUtils.getCacheImage and setCacheData. getLocationUrl and saveCompressImgToLocal write a PNG
 * and read it back before returning a path. createBitmap writes a PNG and returns the decoded
 * Bitmap. The resize helpers decode twice: bounds first, then pixels with a sample size from
 * zoomBitmapSize.
 */
package com.velvemex.maiba.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import com.velvemex.maiba.uility.FileUtils;
import com.velvemex.maiba.uility.ImageUtility;
import com.velvemex.maiba.uility.Md5Util;
import com.velvemex.maiba.uility.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class BitmapCacher {
	private static final String TAG = "BitmapCacher";
	/**
	 * Returned when a size cannot be read or the download fails, so callers get a non-null Size in
	 * those cases.
	 */
	private static final Size ZERO_SIZE = new Size(0, 0);

	public static String getBitmapUrl(String url) {
		return getBitmapUrl(url, 0);
	}

	/**
	 * Returns the local path from getLocationUrl, the badSD marker, or "" when nothing could be
	 * cached; a null result becomes "".
	 */
	public static String getBitmapUrl(String dataKey, float width) {
		  
		String locationUrl = getLocationUrl(dataKey,width);
		
		if (!StringUtil.isStringNotEmpty(locationUrl))
			locationUrl = "";
		
		return locationUrl;
	}
	/**
	 * A null list gives false and an empty list gives true; the loop stops at the first key whose
	 * file is missing.
	 */
	public static boolean hasCacherImage(ArrayList<String> list){
		if(list!=null){
		for(String strurl:list){
			if(!hasOneCacherImage(strurl))
				return false;
			}
		return true;
		}else{
			return false;
		}
	}
	public static boolean hasOneCacherImage(String idurl){
		boolean flag=true;
				
		if (!StringUtil.isStringNotEmpty(idurl))
			flag=false;
		else
		{
		// Only checks that the file exists; unlike getLocationUrl, it does not read the bytes, so
		// an empty file still counts as cached.
		String imgNmae=Md5Util.strToMd5(idurl, true) + ".png";  
		File  file=new File(FileUtils.SDCardRoot    
				+ "qunyin/image" + File.separator + imgNmae); 
		if(file.exists())			
			flag=true;		
		else
			flag=false;
		}
		
		return flag;
	}
   public static String getSDPicUrl(String dataKey){
	   String imgNmae=Md5Util.strToMd5(dataKey, true) + ".png";       
       return FileUtils.SDCardRoot    
            + "qunyin/image" + File.separator + imgNmae;
   }
  
   /**
    * Returned in place of a path when a cached file exists or was just written but its bytes read
    * back null or empty.
    */
   static String badSD = "badSD";
	public static String getLocationUrl(String dataKey, float width) {
		
		String locationUrl = getSDPicUrl(dataKey);//缓存的文件 
		
		if (!StringUtil.isStringNotEmpty(locationUrl))
			locationUrl = "";
		else{
						
		   File   file=new File(locationUrl);
		   // A cached file that exists but reads back no bytes yields badSD without downloading
		   // again.
		   if(file!=null&&file.exists())
		   {			
			   byte[] img = getCachData(dataKey);
			   if(img != null && img.length > 0)
					 return locationUrl;							   
			   else
			     return badSD;			 
		   }		   
		   else{//不存在时下载
		// Stays "" unless the image is downloaded, decoded and written.
		locationUrl = "";
		try { 
			
			String result=dataKey;
			
			byte[] img = ImageUtility.GetImageByteByUrl(result);
				 		 
			if (img == null)
				locationUrl = "";
			else
			 {
				
				Bitmap bitMap = null;
				// With a width, inSampleSize 2 halves each side before scaleImage is applied, e.g.
				// 1600x1200 decodes as 800x600; with width 0, getResizedBitmap picks the sample
				// size through zoomBitmapSize.
				if (width > 0.0f) {
					BitmapFactory.Options OPTIONS_GET_SIZE = new BitmapFactory.Options();
					OPTIONS_GET_SIZE.inSampleSize = 2; 
					bitMap = BitmapFactory.decodeByteArray(img, 0,
							img.length, OPTIONS_GET_SIZE); 
					if (bitMap != null)
						bitMap = ImageUtility.scaleImage(bitMap, width);
				} else
					bitMap = getResizedBitmap(null, img, null,null, 0, false);
				if (bitMap != null) {
					
					String LocalDir = FileUtils.SDCardRoot    
		    	            + "qunyin/image" + File.separator;					
					
					// 将Bitmap形式的图片进行缓存
					setCachData(dataKey, ImageUtility.convertBitmap2Bytes(
							bitMap, Bitmap.CompressFormat.PNG));
					//是否缓存成功
					byte[] sdimg=getCachData(dataKey);
					if(sdimg != null && sdimg.length > 0)					
						 locationUrl = getSDPicUrl(dataKey);
					else
						locationUrl = badSD;
					
					// The bitmap was needed only to produce the PNG bytes, so it is recycled
					// before the path is returned.
					bitMap.recycle();
				}
			}		
		} catch (IOException e) {
			Log.i(TAG, "can not find image :" + dataKey);
		     }
	      }
		}
		return locationUrl;
	}
 
	public  static String saveCompressImgToLocal(String dataKey){//压缩图片到sd
		
		String locationUrl = "";
		Bitmap bitMap = null;
	
		try {
			// On IOException, bitMap stays null and the method returns "" without writing
			// anything.
			bitMap = Bimp.revitionImageSize(dataKey);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		if (bitMap != null) {
								
				setCachData(dataKey, ImageUtility.convertBitmap2Bytes(
						bitMap, Bitmap.CompressFormat.PNG));
				
				 byte[] sdimg = getCachData(dataKey);
				 if (sdimg != null && sdimg.length > 0)
					locationUrl = getSDPicUrl(dataKey);
				
				bitMap.recycle();
		}
		
		return locationUrl;
	}
 
   
	/**
	 * The map holds exactly one entry, keyed by dataKey, whose value is the getLocationUrl result
	 * for width 0.
	 */
	public static HashMap<String, String> getLocationUrlMap(String dataKey) {

		HashMap<String, String> map = new HashMap<String, String>();
		String url = getLocationUrl(dataKey, 0);
		map.put(dataKey, url);
		return map;
	}

	public static void getBitmap(final String url,
			final OnLoadImageListener callback) {
		// Each call starts a new thread, and the callback runs on that thread rather than the
		// caller's, so OnLoaded cannot touch views directly. A null bitmap calls neither OnLoaded
		// nor OnError.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Bitmap b = getBitmap(url);
					if (b != null && callback != null)
					{
						callback.OnLoaded(b);
					}
				} catch (Exception e) {
					if (callback != null)
						callback.OnError(e.getMessage());
				}
			}
		});
		t.start();
	}

	public static Bitmap getBitmap(String url) {
		return getBitmap(url, 0);
	}

	public static Bitmap getBitmap(String url, float width) {

		return createBitmap(url, width);
	}

	private static Size getBitMapSize(byte[] data) {
		try {
			BitmapFactory.Options OPTIONS_GET_SIZE = new BitmapFactory.Options();
			// Bounds-only decode: BitmapFactory fills outWidth and outHeight without allocating
			// pixels.
			OPTIONS_GET_SIZE.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length,
					OPTIONS_GET_SIZE);
			return new Size(OPTIONS_GET_SIZE.outWidth, OPTIONS_GET_SIZE.outHeight);
		} catch (Exception e) {

		}
		return ZERO_SIZE;
	}

	public static Size getImageSize(String url,float width) {
		byte[] img = getCachData(url);
		if (img != null && img.length > 0) {
			return getBitMapSize(img);
		} else {
			try {
				img = ImageUtility.GetImageByteByUrl(url);
				if (img == null)
					return ZERO_SIZE;
				else {
					// Only this download path scales: the height is made proportional to the
					// requested width, e.g. 1280x720 with width 320 gives scale 0.25 and 320x180.
					// A cache hit returns the stored image's own size, and nothing downloaded here
					// is cached.
					if (width > 0) {
						Size s = getBitMapSize(img);
						float scale = width / s.getWidth();
						float height = s.getHeight()  * scale;
						return new Size(width, height);
					}
					return getBitMapSize(img);
				}
			} catch (IOException e) {
				Log.i(TAG, "can not find image :" + url);
			}
		}
		return ZERO_SIZE;
	}

	private static Bitmap createBitmap(String url, float width) {
		Bitmap sb = null;
		byte[] img = getCachData(url);
		if (img != null && img.length > 0) {
			sb = BitmapFactory.decodeByteArray(img, 0, img.length);
		}

		// A cache miss and cached bytes that fail to decode both fall through to a fresh download.
		if (sb == null) {
			try {
				img = ImageUtility.GetImageByteByUrl(url);
				if (img == null)
					sb = null;
				else {

					Bitmap bitMap = null;
					// With a width, the download is decoded at half size per side and passed to
					// scaleImage; width 0 decodes at full resolution, unlike getLocationUrl. The
					// Bitmap returned is not recycled here.
					if (width > 0.0f) {
						BitmapFactory.Options OPTIONS_GET_SIZE = new BitmapFactory.Options();
						OPTIONS_GET_SIZE.inSampleSize = 2;
						bitMap = BitmapFactory.decodeByteArray(img, 0,
								img.length, OPTIONS_GET_SIZE);
						if (bitMap != null)
							bitMap = ImageUtility.scaleImage(bitMap, width);
					} else
						bitMap = BitmapFactory.decodeByteArray(img, 0,
								img.length);
					if (bitMap != null) {
						// 将Bitmap形式的图片进行缓存
						setCachData(url, ImageUtility.convertBitmap2Bytes(
								bitMap, Bitmap.CompressFormat.PNG));
						sb = bitMap;
					}

				}
			} catch (IOException e) {
				Log.i(TAG, "can not find image :" + url);
			}
		}
		return sb;
	}

	/**
	 * 获取图片的缓存
	 * 
	 * @param dataKey
	 *            ： 缓存的key值
	 * @return 图片缓存文件的二进制数据
	 */
	private static byte[] getCachData(String dataKey) {
		return FileUtils.getCacheImage(dataKey);
	}

	/**
	 * 设置图片的缓存
	 * 
	 * @param dataKey
	 *            ： 缓存的key值
	 * @param data
	 *            ：图片缓存文件的二进制数据
	 */
	private static void setCachData(String dataKey, byte[] data) {
		FileUtils.setCacheData(dataKey, data);
	}

	public interface OnLoadImageListener {
		public void OnLoaded(Bitmap b);

		public void OnError(String error);
	}

	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotation tags map to angles; any other orientation value,
			// including mirrored ones, and a failed read both give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		if (degrees == 0 || null == bitmap) {
			return bitmap;
		}
		Matrix m = new Matrix();
		m.setRotate(degrees, (float) bitmap.getWidth() / 2,
				(float) bitmap.getHeight() / 2);
		// The input bitmap is recycled once the rotated copy exists, so callers must use only the
		// returned bitmap afterwards.
		Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), m, true);
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		return bmp;
	}

	public static Bitmap getResizedBitmap(byte[] data, int size) {
		return getResizedBitmap(null, data, null, null, size, false);
	}

	public static Bitmap getResizedBitmap(String photoPath, byte[] data,
			Context context, Uri uri, int size, boolean autoRotate) {

		// get bitmap information
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(photoPath, data, context, uri, options);

		int zoomOffSet = zoomBitmapSize(options.outWidth, options.outHeight);
		options = new BitmapFactory.Options();

		// size multiplies the computed factor, e.g. a 2560x1440 image gives 4, and size 2 makes it
		// 8, so each side is decoded at one eighth.
		if (size > 0) {
			zoomOffSet = zoomOffSet * size;
		}

		options.inSampleSize = zoomOffSet;
		options.inJustDecodeBounds = false;

		Bitmap bm = null;
		try {
			bm = decode(photoPath, data, context, uri, options);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bm;
	}

	public static Bitmap decode(String photoPath, byte[] data, Context context,
			Uri uri, BitmapFactory.Options options) {

		Bitmap result = null;

		// Only byte arrays are decoded: with a non-null photoPath or null data the result is null,
		// and context and uri are never read.
		if (photoPath == null && data != null) {
			result = BitmapFactory.decodeByteArray(data, 0, data.length,
					options);
		}
		return result;
	}

	/**
	 * 计算图片的缩放比例
	 * 
	 * @param width
	 * @param height
	 * @return int
	 */
	private static int zoomBitmapSize(int width, int height) {
		int kWidth = 640;
		int kHeight = 320;

		int zoomOffSet = 1;

		int widthOffSet = width / kWidth;
		int heightOffSet = height / kHeight;

		// When both sides are at or above 640x320, the width ratio is used, e.g. 1920x1080 gives
		// 3. Otherwise the side that exceeds its limit sets the ratio, e.g. 300x700 gives 2, and
		// an image within both limits keeps 1.
		if (width >= kWidth && height >= kHeight) {
			zoomOffSet = widthOffSet;
		} else {
			if (width > kWidth) {
				zoomOffSet = widthOffSet;
			} else if (height > kHeight) {
				zoomOffSet = heightOffSet;
			}
		}

		return zoomOffSet;
	}
}
