/*
 * A string-keyed map with chainable adders and typed getters; HttpManager.execute passes it
 * through unchanged to its callbacks.
 */
package com.galterix.android.http;

import java.util.HashMap;

/**
 * Options keyed by name; an entry stays until it is replaced or removed.
 */
public class Options extends HashMap<String, Object> {
	public Options addOption(String key, Object value) {
		put(key, value);
		return this;
	}

	/**
	 * Entries from the argument overwrite entries with the same key, so the later map wins.
	 */
	public Options mergeOptions(Options options) {
		for (String key : options.keySet()) {
			put(key, options.get(key));
		}
		return this;
	}

	/**
	 * A missing or null value gives false; a value of another type throws ClassCastException.
	 */
	public Boolean getBoolean(String key) {
		return get(key) != null ? (Boolean) get(key) : false;
	}

	/**
	 * A missing key gives 0.
	 */
	public Integer getInteger(String key) {
		return get(key) != null ? (Integer) get(key) : 0;
	}

	public String getString(String key) {
		return get(key) != null ? (String) get(key) : null;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String key : keySet()) {
			sb.append(key + ": " + get(key) + "\n");
		}
		return sb.toString();
	}
}
