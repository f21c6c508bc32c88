/*
 * Wraps one shared Jackson ObjectMapper, set not to fail on unknown keys. It reads JSON text into
 * a body class or a map and writes maps or objects back to text. JsonObjectTools uses the same
 * MAPPER for its lenient conversions.
 */
package com.velvemex.maiba.parser;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.util.Map;

/**
 * Jackson conversions between JSON text, maps and body classes. Keys a body class does not declare
 * are skipped.
 */
public class JsonManager {
	/**
	 * A Jackson ObjectMapper can be shared across threads once it is configured, so this one
	 * static instance serves every caller.
	 */
	static final ObjectMapper MAPPER = new ObjectMapper().configure(
			DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static Object readJson2Entity(String json, Class<?> type) throws IOException {
		return MAPPER.readValue(json, type);
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> readJson2Map(String json)
			throws JsonParseException, JsonMappingException, IOException {
		// Nested objects come back as maps and arrays as lists. Text whose top value is not an
		// object makes Jackson throw.
		return MAPPER.readValue(json, Map.class);
	}

	public static String writeMap2Json(Map<String, ?> map)
			throws JsonGenerationException, JsonMappingException, IOException {
		return MAPPER.writeValueAsString(map);
	}

	public static String writeEntity2Json(Object entity) throws IOException {
		return MAPPER.writeValueAsString(entity);
	}
}
