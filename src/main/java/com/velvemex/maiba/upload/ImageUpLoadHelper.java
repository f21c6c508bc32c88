package com.velvemex.maiba.upload;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velvemex.maiba.net.MessageManager;
import com.velvemex.maiba.uility.ImageUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads an image file to the image server's upload service.
 */
public class ImageUpLoadHelper {
	public interface UpLoadImageResult {
		/**
		 * The stored image's URL, or null when the upload failed.
		 */
		void resultString(String resultUrl);
	}

	/**
	 * POSTs the file's bytes and answers on the main thread; call it from a worker thread.
	 */
	public static void HttpClientUpLoadFile(String localPath, final UpLoadImageResult callback) {
		String url = null;
		try {
			File file = new File(localPath);
			HttpURLConnection conn = (HttpURLConnection) new URL(MessageManager.httpRoot() + "/upload/" + file.getName()).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = conn.getOutputStream();
			out.write(ImageUtility.readStream(new FileInputStream(file)));
			out.close();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				url = new String(ImageUtility.readStream(conn.getInputStream()), "UTF-8").trim();
			}
		} catch (Exception e) {
			Log.e("ImageUpLoadHelper", "upload failed: " + e.getMessage());
		}
		final String result = url;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.resultString(result);
			}
		});
	}
}
