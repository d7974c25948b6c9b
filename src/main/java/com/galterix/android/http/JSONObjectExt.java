/*
 * Wraps an org.json JSONObject so that keyed lookups return fallback values instead of throwing
 * JSONException. The fallback is null for objects, arrays, strings and raw values, -1 for numbers
 * and false for booleans. parse is the entry point from text, and the getObjectExt and getArrayExt
 * methods rewrap nested values, so a caller can walk a response tree with null checks alone.
 * Arrays found along the way come back as JSONArrayExt.
 */
package com.galterix.android.http;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectExt {

	private JSONObject json;

	private JSONObjectExt(JSONObject json) {
		this.json = json;
	}

	public static JSONObjectExt wrap(JSONObject json) {
		return new JSONObjectExt(json);
	}

	/**
	 * Malformed text prints a stack trace and returns null, so callers must check the result
	 * before use.
	 */
	public static JSONObjectExt parse(String json) {
		try {
			return wrap(new JSONObject(json));
		}
		catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public JSONObjectExt getObjectExt(String name) {
		JSONObject json = getJSONObject(name);
		if (json != null) {
			return JSONObjectExt.wrap(json);
		}
		return null;
	}

	public JSONObject getJSONObject(String name) {
		try {
			return json.getJSONObject(name);
		}
		catch (JSONException e) {
			return null;
		}
	}

	public JSONArray getJSONArray(String name) {
		try {
			return json.getJSONArray(name);
		}
		catch (JSONException e) {
			return null;
		}
	}

	public JSONArrayExt getArrayExt(String name) {
		try {
			JSONArray array = json.getJSONArray(name);
			if (array != null) {
				return JSONArrayExt.wrap(array);
			}
		}
		catch (JSONException e) {}
		return null;
	}

	/**
	 * A missing key or a non-numeric value gives -1, the same as a stored -1.
	 */
	public int getInt(String name) {
		try {
			return json.getInt(name);
		}
		catch (JSONException e) {
			return -1;
		}
	}

	public long getLong(String name) {
		try {
			return json.getLong(name);
		}
		catch (JSONException e) {
			return -1;
		}
	}

	public double getDouble(String name) {
		try {
			return json.getDouble(name);
		}
		catch (JSONException e) {
			return -1;
		}
	}

	/**
	 * Returns false both when the key is missing and when the value is not a boolean.
	 */
	public boolean getBoolean(String name) {
		try {
			return json.getBoolean(name);
		}
		catch (JSONException e) {
			return false;
		}
	}

	public String getString(String name) {
		try {
			return json.getString(name);
		}
		catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Returns JSONObject.NULL for a key explicitly set to null, and Java null only when the key is
	 * absent.
	 */
	public Object get(String name) {
		try {
			return json.get(name);
		} catch (JSONException e) {
			return null;
		}
	}

	public Iterator<?> keys() {
		return json.keys();
	}

	@Override
	public String toString() {
		return json.toString();
	}

	/**
	 * Returns null if the object cannot be rendered with the given indent.
	 */
	public String toStringIndented(int indentSpaces) {
		try {
			return json.toString(indentSpaces);
		} catch (JSONException e) {
			return null;
		}
	}
}
