package com.bribetro.azlds.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读取、缩放、旋转与保存
 */
public class BitmapUtil {

    /** 读图和处理后图片长边的上限（像素） */
    private static final int MAX_SIDE = 1280;

    /**
     * 读取图片，按长边不超过 MAX_SIDE 计算采样率。读不出时返回 null。
     */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        while (longSide / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        return loadBitmap(path, sampleSize);
    }

    /**
     * 按给定采样率读取图片（2 表示宽高各取一半）。读不出时返回 null。
     */
    public static Bitmap loadBitmap(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 长边超过 MAX_SIDE 时等比缩小，返回缩小后的新图；否则返回原图。null 返回 null。
     */
    public static Bitmap processBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * 顺时针旋转 degrees 度，返回新图。null 返回 null。
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 以 JPEG（质量 90）保存到 path，目录不存在时创建。成功返回 true。
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg) && saveBytes(jpeg.toByteArray(), new File(path));
    }

    /**
     * 把 data 写入 file（覆盖原文件），目录不存在时创建。成功返回 true。
     */
    public static boolean saveBytes(byte[] data, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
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

    /**
     * 释放图片内存，之后不能再使用该图片。
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
