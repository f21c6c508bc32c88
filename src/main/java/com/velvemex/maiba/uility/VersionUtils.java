/*
 * True on Honeycomb (API 11) and later releases.
 */
package com.velvemex.maiba.uility;

import android.os.Build;

public class VersionUtils {
	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
