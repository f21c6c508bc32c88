/*
 * Parses JSON text with org.json's tokener and converts the result recursively: JSONObject to
 * HashMap, JSONArray to ArrayList, JSONObject.NULL to null, and other values unchanged.
 */
package com.velvemex.maiba.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Second JSON reader, on org.json: objects become maps, arrays lists; null when the text does not
 * parse.
 */
public class JsonString {
	public static Object objectWithString(String json) {
		try {
			// nextValue reads only the first value, so any text after it is ignored. A tokener
			// error gives null.
			return toJava(new JSONTokener(json).nextValue());
		} catch (Exception e) {
			return null;
		}
	}

	private static Object toJava(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			Map<String, Object> map = new HashMap<String, Object>();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, toJava(object.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toJava(array.get(i)));
			}
			return list;
		}
		// Strings, booleans and numbers pass through as org.json gives them, for example Integer
		// or Double.
		return value == JSONObject.NULL ? null : value;
	}
}
