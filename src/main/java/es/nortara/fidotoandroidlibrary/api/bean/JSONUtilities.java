/*
 * Reads typed values from org.json objects and converts byte arrays to and from Base64 text with
 * no line breaks. Each parse method swallows the JSONException raised for a missing or wrongly
 * typed key. It returns a fallback instead, so callers get null, or -1 for integers, rather than
 * an exception.
 */
package es.nortara.fidotoandroidlibrary.api.bean;

import android.util.Base64;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utilidades para la serializacion/deserializacion a JSON
 */
public class JSONUtilities {

	private static final String APP_ID = "JSONUtilities";


	public static String parseString(JSONObject json, String parameter) {
		String value = null;
		try {
			value = json.getString(parameter);
		} catch (JSONException e) {
		}

		return value;
	}

	/**
	 * A stored -1 and an absent key both return -1, so the result cannot tell them apart.
	 */
	public static int parseInt(JSONObject json, String parameter) {
		int value = -1;
		try {
			value = json.getInt(parameter);
		} catch (JSONException e) {

		}

		return value;
	}

	public static Boolean parseBoolean(JSONObject json, String parameter) {
		Boolean value = null;
		try {
			value = json.getBoolean(parameter);
		} catch (JSONException e) {

		}

		return value;
	}

	/**
	 * Falls back to valueDefault when the key is missing or not a boolean; for example, an absent
	 * "flag" with valueDefault true returns true.
	 */
	public static boolean parseBoolean(JSONObject json, String parameter, boolean valueDefault) {
		Boolean value = parseBoolean(json, parameter);
		if (value == null) {
			value = valueDefault;
		}
		return value;
	}

	public static Object parse(JSONObject json, String parameter) {
		Object value = null;
		try {
			value = json.get(parameter);
		} catch (JSONException e) {

		}

		return value;
	}


	public static JSONArray parseJSONArray(JSONObject json, String parameter) {
		JSONArray value = null;
		try {
			value = json.getJSONArray(parameter);
		} catch (JSONException e) {
		}

		return value;
	}


	public static JSONObject parseJSONObject(JSONObject json, String parameter) {
		JSONObject value = null;
		try {
			value = json.getJSONObject(parameter);
		} catch (JSONException e) {
		}
		return value;
	}


	/**
	 * A null array gives an empty string, not null, whereas the list overload returns null for a
	 * null list.
	 */
	public static String formatBytes(byte[] bytes) {
		String ret = "";
		if (bytes != null) {
			ret = Base64.encodeToString(bytes, Base64.NO_WRAP);
		}

		return ret;
	}

	public static JSONArray formatBytes(List<byte[]> byteList) {
		JSONArray ret = null;
		if (byteList != null) {

			ret = new JSONArray();
			for (byte[] bytes : byteList) {
				String encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
				ret.put(encoded);
			}
		}
		return ret;
	}


	/**
	 * Reverses formatBytes by decoding the stored text with the same NO_WRAP flag; a missing key
	 * gives null.
	 */
	public static byte[] parseBytes(JSONObject json, String parameter) {
		byte[] ret = null;
		try {
			String aux = json.getString(parameter);
			if (aux != null) {
				ret = Base64.decode(aux, Base64.NO_WRAP);
			}
		} catch (JSONException e) {
		}

		return ret;
	}

}
