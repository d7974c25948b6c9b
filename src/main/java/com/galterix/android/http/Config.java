/*
 * Looks up an integer, boolean or string value in the app's resources by name at runtime, first
 * resolving the name to an identifier of that resource type in the app's own package.
 */
package com.galterix.android.http;

import android.content.Context;

public class Config {

	public static int getIntegerResource(String name, Context context) {
		// If no integer resource has this name, getIdentifier yields 0 and getInteger throws
		// Resources.NotFoundException.
		return context.getResources().getInteger(context.getResources().getIdentifier(name, "integer", context.getPackageName()));
	}

	public static boolean getBooleanResource(String name, Context context) {
		return context.getResources().getBoolean(context.getResources().getIdentifier(name, "bool", context.getPackageName()));
	}

	public static String getStringResource(String name, Context context) {
		return context.getResources().getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}

}
