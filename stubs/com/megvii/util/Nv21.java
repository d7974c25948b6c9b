// Helper shared by the Megvii stand-ins (not an SDK class): reads NV21 camera frames.
package com.megvii.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public final class Nv21 {

    private Nv21() {
    }

    /** Luma (0..255) at x, y. */
    public static int luma(byte[] nv21, int width, int x, int y) {
        return nv21[y * width + x] & 0xff;
    }

    /** Mean luma of the area, sampling every step-th pixel in both directions. */
    public static int meanLuma(byte[] nv21, int width, Rect area, int step) {
        long sum = 0;
        int n = 0;
        for (int y = area.top; y < area.bottom; y += step) {
            for (int x = area.left; x < area.right; x += step) {
                sum += luma(nv21, width, x, y);
                n++;
            }
        }
        return n == 0 ? 0 : (int) (sum / n);
    }

    /** The area of the frame as a bitmap, turned by angle degrees (clockwise). */
    public static Bitmap toBitmap(byte[] nv21, int width, int height, Rect area, int angle) {
        int w = area.width();
        int h = area.height();
        int[] argb = new int[w * h];
        int frameSize = width * height;
        for (int y = 0; y < h; y++) {
            int fy = area.top + y;
            for (int x = 0; x < w; x++) {
                int fx = area.left + x;
                int lum = luma(nv21, width, fx, fy);
                int uv = frameSize + (fy >> 1) * width + (fx & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int r = clamp(lum + (int) (1.402f * v));
                int g = clamp(lum - (int) (0.344f * u + 0.714f * v));
                int b = clamp(lum + (int) (1.772f * u));
                argb[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
        if (angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    public static byte[] toJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : c > 255 ? 255 : c;
    }
}
