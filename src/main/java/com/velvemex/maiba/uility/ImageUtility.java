/*
 * Helpers that download image bytes over HTTP, decode them into Bitmaps or Drawables with a
 * bundled fallback image, encode bitmaps back to bytes, scale and round bitmaps, recycle bitmaps
 * held by views, and rewrite image URLs onto a CDN base. The URL builders chain: GetFullImageUrl
 * first strips a size part through deleteOldURLWithSize and then maps the host, and the WithSize
 * and WithOrig variants work on its result. Network methods block the caller, except the callback
 * overload of GetImageByteByUrl, which runs on a new thread.
 */
package com.velvemex.maiba.uility;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.velvemex.maiba.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class ImageUtility {
	/**
	 * Returns the connection's live stream without reading it; the caller owns the stream and must
	 * close it, and any IOException passes straight through.
	 */
	public static InputStream GetImageByUrl(String path) throws IOException {
		URL url = new URL(path);
		URLConnection conn;
		try {
			conn = url.openConnection();
			conn.connect();
			return conn.getInputStream();
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * 从网络上获取图片数据
	 * 
	 * @throws IOException
	 */
	public static byte[] GetImageByteByUrl(String path) throws IOException {
		// A failed download is logged here and rethrown, so callers can report it.
		byte[] data = null;
		URL url = new URL(path);
		URLConnection conn;
		InputStream is = null;
		try {
			conn = url.openConnection();
			conn.connect();
			is = conn.getInputStream();
			// readStream closes is itself on success; the finally block closes it again and also
			// covers the path where readStream failed before closing.
			data = readStream(is);
		} catch (IOException e) {
			Log.e("ImageUtility", "get image from internet erro:" + e.getMessage());
			throw e;
		} finally {
			if (is != null) {
				is.close();
			}
		}
		return data;
	}

	/**
	 * Both callbacks run on the new thread, not the caller's. On failure writeError gets the
	 * message and writeEnd still follows with null data.
	 */
	public static void GetImageByteByUrl(final String path, final OnNetCallBack callback) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				byte[] data = null;
				try {
					data = GetImageByteByUrl(path);
				} catch (IOException e) {
					if (callback != null) {
						callback.writeError(e.getMessage());
					}
				}
				if (callback != null) {
					callback.writeEnd(path, data);
				}
			}
		}).start();
	}

	// 取得图片的二进制流
	public static byte[] readStream(InputStream in) throws IOException {
		// Copies the stream in 1024-byte chunks until read returns -1, then closes both streams; a
		// read error is rethrown as a new IOException without the original message.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			while ((len = in.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}
			outputStream.close();
			in.close();
		} catch (IOException e) {
			throw new IOException();
		}
		return outputStream.toByteArray();
	}

	/**
	 * 
	 * 得到按宽度等比缩放的图
	 * 
	 */

	public static Bitmap scaleImage(Bitmap bm, float newWidth) {
		// Both axes use newWidth / width, so the aspect ratio holds: a 400x300 bitmap with
		// newWidth 200 gives scale 0.5 and a 200x150 result, drawn with filtering.
		int width = bm.getWidth();
		int height = bm.getHeight();

		// 计算缩放比例
		float scaleWidth = (float) (newWidth) / width;

		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleWidth);

		// 得到新的图片
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}

	/**
	 * 从网络上获得图片二进制流并转换成Bitmap，图片无法从网络加载时用默认图片
	 */
	public static Bitmap GetBitmapByUrl(String url, Resources resources) {
		// The box image is used when the URL is malformed or the download fails; bytes that
		// BitmapFactory cannot decode give null instead.
		Bitmap bitmap = null;
		try {
			InputStream is = ImageUtility.GetImageByUrl(url);
			if (is != null) {
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			}
		} catch (MalformedURLException e) {
			bitmap = BitmapFactory.decodeResource(resources, R.mipmap.box);
		} catch (IOException e) {
			bitmap = BitmapFactory.decodeResource(resources, R.mipmap.box);
		}
		return bitmap;
	}

	public static Drawable GetDrawableByUrl(String url, Resources resources) {
		Drawable drawable;
		try {
			InputStream is = ImageUtility.GetImageByUrl(url);
			drawable = Drawable.createFromStream(is, "src");
			is.close();
		} catch (MalformedURLException e) {
			drawable = resources.getDrawable(R.mipmap.box);
		} catch (IOException e) {
			drawable = resources.getDrawable(R.mipmap.box);
		}
		return drawable;
	}

	/** byte 2 drawable */
	public static Drawable GetDrawableByArray(byte[] img, Resources resources) {
		Drawable drawable;
		try {
			ByteArrayInputStream is = new ByteArrayInputStream(img);
			drawable = Drawable.createFromStream(is, "src");
			is.close();
		} catch (MalformedURLException e) {
			drawable = resources.getDrawable(R.mipmap.box);
		} catch (IOException e) {
			drawable = resources.getDrawable(R.mipmap.box);
		}
		return drawable;
	}

	/**
	 * 将byte数组转成bitmap
	 * 
	 * @param img
	 */
	public static Bitmap GetBitmapByArray(byte[] img, Resources resources) {
		Bitmap bitmap;
		try {
			// A null array throws from the ByteArrayInputStream constructor, and undecodable data
			// yields null rather than the fallback.
			ByteArrayInputStream is = new ByteArrayInputStream(img);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (MalformedURLException e) {
			bitmap = BitmapFactory.decodeResource(resources, R.mipmap.box);
		} catch (IOException e) {
			bitmap = BitmapFactory.decodeResource(resources, R.mipmap.box);
		}
		return bitmap;
	}

	/**
	 * 将Bitmap转成JPEG格式字节数组
	 * 
	 * @param bm
	 */
	public static byte[] convertBitmap2Bytes(Bitmap bm) {
		/* 将Bitmap转换成JPEG格式字节数组 */
		return convertBitmap2Bytes(bm, Bitmap.CompressFormat.JPEG);
	}

	public static byte[] convertBitmap2Bytes(Bitmap bm, Bitmap.CompressFormat format) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 is the highest lossy setting and is ignored by lossless formats such as PNG;
		// JPEG output drops any transparency.
		bm.compress(format, 100, baos);
		return baos.toByteArray();
	}

	public interface BitmapCallBack {
		public void creatImage();
	}

	/**
	 * writeEnd gets the requested path and the downloaded bytes, which are null after a failure.
	 */
	public interface OnNetCallBack {
		public void writeEnd(String uri, byte[] image);

		public void writeError(String error);

	}

	/**
	 * The background is cleared and its callback detached before recycling, so the view no longer
	 * draws the bitmap; a background that is not a BitmapDrawable makes the cast throw
	 * ClassCastException.
	 */
	public static void recycleBackgroundBitMap(View v) {
		if (v != null) {
			BitmapDrawable bd = (BitmapDrawable) v.getBackground();
			v.setBackgroundResource(0);
			if (bd != null) {
				bd.setCallback(null);
			}
			rceycleBitmapDrawable(bd);
		}
	}

	public static void recycleImageViewBitMap(ImageView v) {
		if (v != null) {
			BitmapDrawable bd = (BitmapDrawable) v.getDrawable();
			if (bd != null) {
				v.setImageDrawable(null);
				rceycleBitmapDrawable(bd);
			}
		}
	}

	public static void rceycleBitmapDrawable(BitmapDrawable bd) {
		if (bd != null) {
			Bitmap bitmap = bd.getBitmap();
			rceycleBitmap(bitmap);
		}
	}

	/**
	 * Null or already recycled bitmaps are skipped, so a second call on the same bitmap does
	 * nothing; an exception from recycle is logged and swallowed.
	 */
	public static void rceycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			Log.i("ImageUtility", "rceycleBitmap");
			try {
				bitmap.recycle();
			} catch (Exception e) {
				Log.e("ImageUtility", "this bitmap is in use");
			}
		}
	}

	/**
	 * After the size part is removed, known image and cloud host prefixes, http or https, are
	 * swapped for the http CDN base, and relative paths get that base prepended. For example
	 * "pic.100x100.jpg" loses ".100x100" and reaches the last branch, giving the base, a slash and
	 * "pic.jpg".
	 */
	public static String GetFullImageUrl(String platformImageUrl) {
		String url = deleteOldURLWithSize(platformImageUrl);
		if (url.startsWith("http://images.example/upload")) {
			url = url.replace("http://images.example/upload", "http://cdn.example");
		} else if (url.startsWith("http://cloud.example")) {
			url = url.replace("http://cloud.example", "http://cdn.example");
		} else if (url.startsWith("https://images.example/upload")) {
			url = url.replace("https://images.example/upload", "http://cdn.example");
		} else if (url.startsWith("https://cloud.example")) {
			url = url.replace("https://cloud.example", "http://cdn.example");
		} else if (url.startsWith("http://cdn.example")) {
			// 已是完整地址，保持不变
		} else if (url.startsWith("/upload/")) {
			url = "http://cdn.example/" + url.replace("/upload/", "");
		} else if (url.startsWith("upload/")) {
			url = "http://cdn.example/" + url.replace("upload/", "");
		} else {
			url = "http://cdn.example/" + url;
		}
		return url;
	}

	/** 删除地址中图片尺寸 */
	public static String deleteOldURLWithSize(String url) {
		// The leading "." matches any single character, so the separator before the size goes too:
		// "a/pic.200x150.jpg" becomes "a/pic.jpg". Only the first match is removed.
		String regexFirst = ".\\d{1,3}x\\d{1,3}";
		Pattern patternFirst = Pattern.compile(regexFirst);
		Matcher matcherFirst = patternFirst.matcher(url);
		if (matcherFirst.find()) {
			return url.replaceFirst(regexFirst, "");
		} else {
			return url;
		}
	}

	/**
	 * The lowercased copy only picks the branch; each branch builds from the original url, so its
	 * case is kept.
	 */
	public static String getFullHeadUrl(String url) {
		String result = url.toLowerCase();
		if (result.startsWith("hotel") || result.startsWith("logo")) {
			result = GetFullImageUrl(url);
		} else if (result.contains("user")) {
			result = "http://cloud.example/" + url;
		} else {
			result = "http://images.example/upload/nogroup/" + url;
		}
		return result;
	}

	/**
	 * 
	 * @param _size
	 *            eg.24x24
	 */
	public static String getFullHeadUrlWithSize(String url, String _size) {
		String result = getFullHeadUrl(url);
		String regex = "\\d{1,3}x\\d{1,3}";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(result);
		// With no NxN part, _size goes before the extension: "a/b.jpg" with "24x24" gives
		// "a/b.24x24.jpg". A result without a dot makes substring(-1) throw.
		if (!m.find()) {
			int pos = result.lastIndexOf(".");
			String ext = result.substring(pos);
			String path = result.substring(0, pos);
			result = path + "." + _size + ext;
		} else {
			result = result.replaceFirst(regex, _size);
		}
		return result;
	}

	public static String GetFullImageUrlWithSize(String url, String width, String height) {
		String result = GetFullImageUrl(url);
		String regex = "imageView2/2/w/\\d{1,3}(/h/\\d{1,3})?";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(result);
		// Appends "?imageView2/2/w/200/h/150" for width 200 and height 150. It replaces the size
		// part, width and any height, when one is already present.
		if (!m.find()) {
			result += "?imageView2/2/w/" + width + "/h/" + height;
		} else {
			result = result.replaceFirst(regex, "imageView2/2/w/" + width + "/h/" + height);
		}
		return result;
	}

	/**
	 * _size is the whole query text, appended after "?" when absent; when found it replaces only
	 * the width part, so a following "/h/N" stays.
	 */
	public static String GetFullImageUrlWithSize(String url, String _size) {
		String result = GetFullImageUrl(url);
		String regex = "imageView2/2/w/\\d{1,3}";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(result);
		if (!m.find()) {
			result += "?" + _size;
		} else {
			result = result.replaceFirst(regex, _size);
		}
		return result;
	}

	public static String GetFullImageUrlWithOrig(String url) {
		String result = GetFullImageUrl(url);
		String regex = "\\.\\d{1,3}x\\d{1,3}";
		result = result.replaceFirst(regex, "");
		return result;
	}

	/**
	 * 圆角图像
	 */
	public static Bitmap toRoundCorner(Bitmap source, int radius) {
		Bitmap output = null;
		if (source != null) {
			output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
			final RectF rectF = new RectF(rect);
			final float roundPx = radius;

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			// The opaque rounded rectangle is a mask: SRC_IN keeps source pixels only where it was
			// drawn, so only its alpha matters, not its grey color.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(source, rect, rect, paint);
		}
		return output;
	}

	public static Drawable drawableToRoundCorner(Drawable source, int radius) {
		// Non-BitmapDrawable input makes the cast throw ClassCastException; null input, or a
		// drawable without a bitmap, returns null.
		BitmapDrawable bitDrawable = (BitmapDrawable) source;
		BitmapDrawable result = null;
		if (bitDrawable != null) {
			Bitmap bitmap = bitDrawable.getBitmap();
			if (bitmap != null) {
				bitmap = toRoundCorner(bitmap, radius);
				result = new BitmapDrawable(bitmap);
			}
		}
		return result;
	}

}
