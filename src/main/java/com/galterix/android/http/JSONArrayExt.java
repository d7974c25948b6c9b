/*
 * Wraps an org.json JSONArray so that index lookups never throw JSONException and instead return a
 * fallback value. The fallback is null for objects, arrays and strings, -1 for numbers and false
 * for booleans. Nested arrays and objects can be returned wrapped again, so a caller can go deeper
 * into the structure without try blocks. JSONObjectExt applies the same scheme to keyed lookups.
 */
package com.galterix.android.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONArrayExt {
	private JSONArray array;

	private JSONArrayExt(JSONArray array) {
		this.array = array;
	}

	public static JSONArrayExt wrap(JSONArray array) {
		return new JSONArrayExt(array);
	}

	/**
	 * Returns null when the index is out of range or the element is not an object.
	 */
	public JSONObjectExt getObjectExt(int index) {
		try {
			JSONObject obj = array.getJSONObject(index);
			if (obj != null) {
				return JSONObjectExt.wrap(obj);
			}
		}
		catch (JSONException e) {}
		return null;
	}

	public JSONObject getJSONObject(int index) {
		try {
			return array.getJSONObject(index);
		}
		catch (JSONException e) {
			return null;
		}
	}

	public JSONArrayExt getArrayExt(int index) {
		try {
			JSONArray array = this.array.getJSONArray(index);
			if (array != null) {
				return JSONArrayExt.wrap(array);
			}
		}
		catch (JSONException e) {}
		return null;
	}

	public JSONArray getJSONArray(int index) {
		try {
			return array.getJSONArray(index);
		}
		catch (JSONException e) {
			return null;
		}
	}

	/**
	 * A missing or non-numeric element yields -1, the same value as a stored -1; use isNull or
	 * getObject to tell the two apart.
	 */
	public int getInt(int index) {
		try {
			return array.getInt(index);
		}
		catch (JSONException e) {
			return -1;
		}
	}

	public long getLong(int index) {
		try {
			return array.getLong(index);
		}
		catch (JSONException e) {
			return -1;
		}
	}

	/**
	 * The fallback here is -1.0, with the same ambiguity as getInt.
	 */
	public double getDouble(int index) {
		try {
			return array.getDouble(index);
		}
		catch (JSONException e) {
			return -1.0d;
		}
	}

	/**
	 * A missing or non-boolean element gives false, just as a stored false does.
	 */
	public boolean getBoolean(int index) {
		try {
			return array.getBoolean(index);
		}
		catch (JSONException e) {
			return false;
		}
	}

	public String getString(int index) {
		try {
			return array.getString(index);
		}
		catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Returns the raw element, which can be JSONObject.NULL for a JSON null, and returns null only
	 * when the index is out of range.
	 */
	public Object getObject(int index) {
		try {
			return array.get(index);
		}
		catch (JSONException e) {
			return null;
		}
	}

	public boolean isNull(int index) {
		return array.isNull(index);
	}

	public int length() {
		return array.length();
	}

	@Override
	public String toString() {
		return array.toString();
	}

	/**
	 * Returns null if the array cannot be rendered with the given indent.
	 */
	public String toStringIndented(int indentSpaces) {
		try {
			return array.toString(indentSpaces);
		}
		catch (JSONException e) {
			return null;
		}
	}
}
