/*
 * Compresses and decompresses whole byte arrays in the zlib format, each call owning and ending
 * its own Deflater or Inflater.
 */
package com.velvemex.maiba.uility;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * zlib streams, as carried in each socket frame.
 */
public class GZipUtils {
	public static byte[] zlibCompress(byte[] data) {
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		// finish() marks the input complete so the loop below drains output until finished() turns
		// true.
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
		byte[] buf = new byte[1024];
		while (!deflater.finished()) {
			out.write(buf, 0, deflater.deflate(buf));
		}
		deflater.end();
		return out.toByteArray();
	}

	public static byte[] zlibDecompress(byte[] data) throws DataFormatException {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
		byte[] buf = new byte[1024];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				// Zero output while starved of input or waiting for a dictionary means the stream
				// ended early; throwing here keeps the loop from spinning forever.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					throw new DataFormatException("truncated zlib data");
				}
				out.write(buf, 0, n);
			}
		} finally {
			// Frees the native inflater even when the data is bad.
			inflater.end();
		}
		return out.toByteArray();
	}
}
