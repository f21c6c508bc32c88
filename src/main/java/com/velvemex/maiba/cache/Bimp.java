/*
 * Decodes an image file scaled down for display. A bounds-only pass reads the size, then a second
 * pass decodes with the power-of-two sample size found.
 */
package com.velvemex.maiba.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Bimp {
	/**
	 * Decodes the file halved until both sides fit within 1000 px.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int sample = 1;
		// Example: a 3000×2000 image gives 3000/2=1500, still over 1000, then 750 and 500 at 4, so
		// sample is 4 and the decode is about 750×500. If the bounds pass fails, both sizes are -1
		// and sample stays 1.
		while (options.outWidth / sample > 1000 || options.outHeight / sample > 1000) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		in = new BufferedInputStream(new FileInputStream(path));
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
