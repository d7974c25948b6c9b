/*
 * Small helpers for the current time as text and the platform SDK level.
 */
package com.bribetro.azlds.common.utils;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
	
    /**
     * 以固定格式获取当前时间
     * @param format
     * @return
     */
    public static String formatDate(final String format) {
        final Date date = new Date();
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }
    
    public static String getCurrentDateTime(){
        // The pattern puts two spaces between the date and the time.
        return formatDate("yyyy-MM-dd  HH:mm:ss");
    }
    
    public static int getSdkVersion(){
    	int version=0;
    	try {
    		// Build.VERSION.SDK is a string; if it does not parse as a number, 0 is returned.
    		version=Integer.valueOf(android.os.Build.VERSION.SDK);
		  } catch (NumberFormatException e) {
			
		  }
    	return version;
    }

}
