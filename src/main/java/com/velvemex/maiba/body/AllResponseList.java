package com.velvemex.maiba.body;

import com.velvemex.maiba.parser.JsonObjectTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged reply: data is an array of items.
 */
public class AllResponseList extends AllResponse {
	/**
	 * The items mapped to the given type; null when data is not a non-empty array, as in the
	 * timeout reply's {} or an empty page.
	 */
	@Override
	public List<?> getEData(Class<?> type) {
		if (!(data instanceof List) || ((List<?>) data).isEmpty()) {
			return null;
		}
		List<Object> items = new ArrayList<Object>();
		for (Object item : (List<?>) data) {
			items.add(JsonObjectTools.mapToObject(type, item));
		}
		return items;
	}
}
