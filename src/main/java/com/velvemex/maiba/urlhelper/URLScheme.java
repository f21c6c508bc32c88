package com.velvemex.maiba.urlhelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velvemex.maiba.activity.Home_Activity_FeedList;
import com.velvemex.maiba.activity.WebViewUrl_Activity;

import java.net.URLDecoder;

/**
 * Routes links tapped in the H5 pages to native screens.
 */
public class URLScheme {
	/**
	 * True when both links have the same scheme and host.
	 */
	public static boolean isSameRootUrl(String pageUrl, String url) {
		Uri page = Uri.parse(pageUrl);
		Uri link = Uri.parse(url);
		return page.getScheme() != null && page.getScheme().equalsIgnoreCase(link.getScheme())
				&& page.getHost() != null && page.getHost().equalsIgnoreCase(link.getHost());
	}

	/**
	 * A link whose query carries a numeric columnid opens that column's list with its title;
	 * any other link opens in WebViewUrl_Activity, encoded as that screen decodes it.
	 */
	public static void goTargetActivityByURL(Activity activity, String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(activity, WebViewUrl_Activity.class).putExtra("webviewUrl", Uri.encode(url));
		if (uri.isHierarchical() && uri.getQueryParameter("columnid") != null) {
			try {
				intent = new Intent(activity, Home_Activity_FeedList.class)
						.putExtra("columnid", Integer.parseInt(uri.getQueryParameter("columnid")))
						.putExtra("title", uri.getQueryParameter("title"));
			} catch (NumberFormatException e) {
			}
		}
		activity.startActivity(intent);
	}

	public static String getStrDecoder(String str) {
		try {
			return URLDecoder.decode(str, "UTF-8");
		} catch (Exception e) {
			return str;
		}
	}
}
