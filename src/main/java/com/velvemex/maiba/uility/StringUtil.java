/*
 * Small string helpers: two emptiness checks with different rules, zero-padding of numbers, a
 * check of server JSON replies for real data, a URL prefix swap, and date strings from the current
 * local time, which changeLongTimeToShort compares against to show a label for today.
 */
package com.velvemex.maiba.uility;

import android.content.Context;

import com.velvemex.maiba.R;
import com.velvemex.maiba.parser.JsonManager;
import com.velvemex.maiba.parser.JsonString;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class StringUtil {
	/**
	 * Whitespace-only text counts as empty here, unlike isStringNotEmpty, which treats the literal
	 * "null" in any case as empty but not blank text.
	 */
	public static Boolean isEmpty(String text) {
		if (text == null || text.trim().length() == 0) {
			return true;
		}
		return false;
	}

	public static String formateLength(Object value, int length) {
		String result = null;
		// Only lengths 2, 4 and 8 pad, and any other length returns null; the value must parse as
		// an int, so 7 with length 4 gives "0007".
		switch (length) {
		case 2:
			result = String.format("%02d", Integer.parseInt(value.toString()));
			break;
		case 4:
			result = String.format("%04d", Integer.parseInt(value.toString()));
			break;
		case 8:
			result = String.format("%08d", Integer.parseInt(value.toString()));
			break;

		}
		return result;
	}

	/***
	 * 判断字符串是否不为空
	 */
	public static boolean isStringNotEmpty(String string) {
		if (string == null || "null".equalsIgnoreCase(string) || "".equals(string)) {
			return false;
		}
		return true;
	}

	public static Boolean isDataEmpty(String text) {
		Boolean isEmpty = true;
		// False only when the reply has a totalcount key, its code is 0 and msg is not "NO DATA";
		// totalcount 5, code 0, msg OK gives false. The substring test skips parsing text that
		// cannot match, and null text throws.
		if (text.contains("totalcount") && text.contains("code") && text.contains("msg")) {
			try {
				Map<String, Object> data = JsonManager.readJson2Map(text);
				if (data.containsKey("totalcount")) {
					int count = Integer.parseInt(data.get("code").toString());
					String msg = data.get("msg").toString();
					if (count == 0 && !msg.equals("NO DATA")) {
						isEmpty = false;
					}
				}
			} catch (JsonParseException e) {
				e.printStackTrace();
				// When Jackson fails, the same check runs on the result of
				// JsonString.objectWithString and is skipped if that result is null.
				Map<String, Object> data = (Map<String, Object>) JsonString.objectWithString(text);
				if (data != null) {
					if (data.containsKey("totalcount")) {
						int count = Integer.parseInt(data.get("code").toString());
						String msg = data.get("msg").toString();
						if (count == 0 && !msg.equals("NO DATA")) {
							isEmpty = false;
						}
					}
				}
			} catch (JsonMappingException e) {
				e.printStackTrace();
				Map<String, Object> data = (Map<String, Object>) JsonString.objectWithString(text);
				if (data != null && data.containsKey("totalcount")) {
					int count = Integer.parseInt(data.get("code").toString());
					String msg = data.get("msg").toString();
					if (count == 0 && !msg.equals("NO DATA")) {
						isEmpty = false;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				Map<String, Object> data = (Map<String, Object>) JsonString.objectWithString(text);
				if (data != null && data.containsKey("totalcount")) {
					int count = Integer.parseInt(data.get("code").toString());
					String msg = data.get("msg").toString();
					if (count == 0 && !msg.equals("NO DATA")) {
						isEmpty = false;
					}
				}
			}
		}
		return isEmpty;
	}

	/**
	 * 将云端图片地址前缀替换为本地上传地址前缀
	 * */
	public static String cloudUrl2localUrl(String orgUrl) {
		return orgUrl.replace("http://cloud.example/", "http://images.example/upload/");
	}

	/**
	 * 当前日期
	 * 
	 * */
	public static String currentDateString() {
		String result = "";
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date(System.currentTimeMillis());
			result = simpleDateFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 输入"2013-01-06 09:36:37" 转换为：2013-01-06 09:36
	 **/
	public static String changeLongTimeToShort(Context mContext, String time) {
		// Needs at least 16 characters: "2013-01-06 09:36:37" gives "2013-01-06", two spaces and
		// "09:36", and a date equal to today is replaced by the str055 string resource.
		String result ="";
		if (time != null && time.length()!=0) {
			String yearAndDay = time.substring(0, 10);
			if (yearAndDay.equals(currentDateString())) {
				yearAndDay = mContext.getResources().getString(R.string.str055);
			}
			String min = time.substring(11, 16);
			result = yearAndDay + "  " + min;
		}
		return result;
	}

	/**
	 * 输入"2013-01-06 09:36:37" 转换为：2013-01-06
	 **/
	public static String changeLongTimeToShort(String time) {
		String result = "";
		// Keeps the first 10 characters, so shorter input throws; slashes become " - " with
		// spaces, so "2013/01/06" gives "2013 - 01 - 06".
		if (time != null&&time.trim().length()>0) {
			result = time.substring(0, 10);
			if(result != null&&result.trim().length()>0){
				if(result.contains("/")){
					result = result.replaceAll("/", " - ");
				}
			}
		}
		return result;
	}

	/**
	 * 获取当前时间字符串 格式为：yyyy-MM-dd HH:mm:ss
	 */
	public static String TimeFullLengthString() {
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		return myFormatter.format(date);
	}

}
