/*
 * Logging wrappers over android.util.Log that write only when enabled is true.
 */
package com.bribetro.azlds.common.utils;

import android.util.Log;

/**
 * 日志输出工具类
 *
 */
public class LogUtil {

	/**
	 * Nothing in this class assigns enabled, so every method here logs nothing while it stays
	 * false.
	 */
	private static boolean enabled = false;

	public static void verbose(String tag, String msg) {
		if (enabled)
			Log.v(tag, msg);
	}

	public static void logObject(Object obj, String msg) {
		if (enabled) {
			
			// A null object logs nothing; otherwise its simple class name is used as the tag.
			if (obj == null)
			{
				// 不输出日志
			}
			else
			{
				debug(obj.getClass().getSimpleName(), msg);
			}
		}

	}
	
	public static void debug(String tag, String msg)
	{
		if (enabled)
			Log.d(tag, msg);
	}

	public static void info(String tag, String msg)
	{
		if (enabled)
			Log.i(tag, msg);
	}

	public static void warn(String tag, String msg)
	{
		if (enabled)
		{
			Log.w(tag, msg);
		}
	}
	
	public static void warnWithThrowable(String tag, String msg, Throwable tr)
	{
		if (enabled)
		{
			Log.w(tag, msg, tr);
		}
	}

	public static void error(String tag, String msg)
	{
		if (enabled)
		{
			Log.e(tag, msg);
		}
	}

	/**
	 * Short name for error, as many callers write it.
	 */
	public static void e(String tag, String msg)
	{
		// Goes through error, so the same enabled check applies.
		error(tag, msg);
	}

	public static void errorWithThrowable(String tag, String msg, Throwable tr)
	{
		if (enabled)
		{
			Log.e(tag, msg, tr);
		}
	}
}
