package com.velvemex.maiba.parser;

/**
 * Lenient mapping for replies: any failure gives null.
 */
public class JsonObjectTools {
	public static Object mapToObject(String json, Class<?> type) {
		try {
			return JsonManager.MAPPER.readValue(json, type);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Converts data already parsed into maps and lists, such as a reply's data field.
	 */
	public static Object mapToObject(Class<?> type, Object data) {
		try {
			return data == null ? null : JsonManager.MAPPER.convertValue(data, type);
		} catch (Exception e) {
			return null;
		}
	}
}
