// Stand-in for Megvii's DetectionFrame: one NV21 preview frame with what the Detector measured on it.
package com.megvii.livenessdetection;

import android.graphics.Rect;

import com.megvii.util.Nv21;

public class DetectionFrame {

    static final int GRID = 16;

    final byte[] data;
    final int width;
    final int height;
    final int angle;
    final int brightness;
    /** Mean luma of each cell of a GRID x GRID split of the frame. */
    final int[] cells = new int[GRID * GRID];

    DetectionFrame(byte[] data, int width, int height, int angle) {
        this.data = data.clone();
        this.width = width;
        this.height = height;
        this.angle = angle;
        int step = Math.max(1, Math.min(width, height) / (GRID * 8));
        long sum = 0;
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                Rect cell = new Rect(gx * width / GRID, gy * height / GRID, (gx + 1) * width / GRID,
                        (gy + 1) * height / GRID);
                cells[gy * GRID + gx] = Nv21.meanLuma(data, width, cell, step);
                sum += cells[gy * GRID + gx];
            }
        }
        brightness = (int) (sum / cells.length);
    }

    /** The frame turned upright, as a JPEG. */
    byte[] toJpeg() {
        return Nv21.toJpeg(Nv21.toBitmap(data, width, height, new Rect(0, 0, width, height), angle));
    }
}
