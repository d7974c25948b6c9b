/*
 * Reads device facts: the model name, total or free RAM from /proc/meminfo, and the total size of
 * the data partition, with sizes returned as display strings from Formatter.formatFileSize.
 */
package com.bribetro.azlds.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * 描    述：手机信息查询工具类<br/>
 */

public class PhoneUtil {
    private static final String TAG = PhoneUtil.class.getName();
    public static final String MEM_TOTAL = "MemTotal";
    public static final String MEM_FREE = "MemFree";

    private static final String MEM_INFO_PATH = "/proc/meminfo";

    /**
     * 获取手机型号
     * @return
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getTotalMemory(Context context, String DIR) {
        return PhoneUtil.readMemInfo(context, MEM_TOTAL);
    }

    public static String getFreeMemory(Context context, String DIR) {
        return PhoneUtil.readMemInfo(context, MEM_FREE);
    }

    /**
     * Scans /proc/meminfo for the first line containing type and returns its value as a formatted
     * size; on an I/O error the stack trace is printed and null is returned. E.g. the line
     * "MemTotal:  3878212 kB" splits into ["MemTotal:", "3878212", "kB"], and 3878212 × 1024 =
     * 3971289088 bytes goes to the formatter.
     */
    public static String readMemInfo(Context context, String type) {
        String memInfo = null;
        try {
            FileReader fr = new FileReader(MEM_INFO_PATH);
            BufferedReader br = new BufferedReader(fr, 4096);
            String line = null;
            while ((line = br.readLine()) != null) {
                // The key may appear anywhere in the line, not only at its start, for the scan to
                // stop there.
                if (line.contains(type)) {
                    break;
                }
            }
            br.close();

            // 按空白分隔，第二项是以kB为单位的数值
            String[] array = line.split("\\s+");

            memInfo = array[1];
            long value = Long.valueOf(memInfo) * 1024;
            memInfo = Formatter.formatFileSize(context, value);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return memInfo;
    }

    /**
     * Total capacity is block count times block size; e.g. 1000000 blocks of 4096 bytes give
     * 4096000000 bytes. The int-returning StatFs getters used here are deprecated, hence the
     * suppression.
     */
    @SuppressWarnings("deprecation")
    public static String getStorageSize(Context context) {
        // 获取总存储空间
        File rootPath = Environment.getDataDirectory();
        String filePath = rootPath.getPath();
        Log.d(TAG,"root path is " + filePath);
        StatFs statfs = new StatFs(filePath);
        long blocSize = statfs.getBlockSize();
        long blocks = statfs.getBlockCount();
        long availableBlocks = statfs.getAvailableBlocks();

        String totalStorage = Formatter.formatFileSize(context, blocks * blocSize);
        return totalStorage;
    }

}
