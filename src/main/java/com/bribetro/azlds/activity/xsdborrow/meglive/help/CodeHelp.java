package com.bribetro.azlds.activity.xsdborrow.meglive.help;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CodeHelp {

  /**
   * Writes the JPEG bytes to name + ".jpg" in the app's files directory, replacing an earlier file
   * of that name, and returns its absolute path; null when data is null or the write fails.
   */
  public static String saveImageFile(Context context, byte[] data, String name) {
    if (data == null) {
      return null;
    }
    File file = new File(context.getFilesDir(), name + ".jpg");
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(file);
      out.write(data);
      out.flush();
      return file.getAbsolutePath();
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
