/*
 * Turns raw image bytes into a file under the app's private files directory and hands the actual
 * write to BitmapUtil.saveBytes.
 */
package com.bribetro.azlds.activity.xsdborrow.meglive.help;

import android.content.Context;

import com.bribetro.azlds.common.utils.BitmapUtil;

import java.io.File;

public class CodeHelp {

  /**
   * Writes the JPEG bytes to name + ".jpg" in the app's files directory, replacing an earlier file
   * of that name, and returns its absolute path; null when data is null or the write fails.
   */
  public static String saveImageFile(Context context, byte[] data, String name) {
    if (data == null) {
      return null;
    }
    // The file name comes only from name, so two calls with the same name use the same path.
    File file = new File(context.getFilesDir(), name + ".jpg");
    return BitmapUtil.saveBytes(data, file) ? file.getAbsolutePath() : null;
  }
}
