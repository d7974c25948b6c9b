/*
 * Reads a text file from the app's assets into one string.
 */
package com.bribetro.azlds.common.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    /**
	 * 把assets下的JSON文件全部内容
	 * @param context
	 * @param fileName(assets下的文件名)
	 * @return
	 */
    public String readAssetFile(Context context,String fileName){
    	StringBuilder builder = new StringBuilder();
    	try {
			//试用AssetManager时需要异常捕获
			AssetManager am = context.getAssets();
			BufferedReader r;
			r = new BufferedReader(new InputStreamReader(am.open(fileName)));
			String line;
			try {
				// readLine drops line breaks, so the lines are joined with no separators; the
				// reader decodes with the platform default charset.
				while((line=r.readLine())!=null){
					builder.append(line);
				}
			} finally {
				r.close();
			}
		} catch (IOException e) {
			// On an IOException, whatever was read so far is returned, possibly "".
			e.printStackTrace();
		}
		return builder.toString();
    }
}
