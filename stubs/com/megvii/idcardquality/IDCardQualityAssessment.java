// Stand-in for Megvii's IDCardQualityAssessment: judges an NV21 frame's card area by size, brightness,
// contrast and sharpness (it cannot read the card, so both sides are judged alike).
package com.megvii.idcardquality;

import android.graphics.Rect;

import com.megvii.idcardquality.bean.IDCardAttr;
import com.megvii.util.Nv21;

public class IDCardQualityAssessment {

    private static final int MIN_WIDTH = 300;
    private static final int MIN_HEIGHT = 180;
    private static final int MIN_BRIGHTNESS = 50;
    private static final int MAX_BRIGHTNESS = 210;
    /** Standard deviation of luma below this: a plain surface, no card. */
    private static final int MIN_CONTRAST = 20;
    /** Mean luma step between neighbouring pixels below this: out of focus. */
    private static final float MIN_SHARPNESS = 3f;

    private boolean released;

    /**
     * @param roi the part of the frame where the card should be; null for the whole frame
     */
    public IDCardQualityResult getQuality(byte[] nv21, int width, int height, IDCardAttr.IDCardSide side, Rect roi) {
        IDCardQualityResult result = new IDCardQualityResult();
        Rect area = roi != null ? new Rect(roi) : new Rect(0, 0, width, height);
        if (released || nv21 == null || nv21.length < width * height * 3 / 2
                || !area.intersect(0, 0, width, height)) {
            result.fails.add(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_NOIDCARD);
            return result;
        }
        if (area.width() < MIN_WIDTH || area.height() < MIN_HEIGHT) {
            result.fails.add(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_TOOSMALL);
            return result;
        }
        int step = Math.max(1, Math.min(area.width(), area.height()) / 100);
        int mean = Nv21.meanLuma(nv21, width, area, step);
        long var = 0;
        long grad = 0;
        int n = 0;
        for (int y = area.top; y < area.bottom; y += step) {
            for (int x = area.left; x + 1 < area.right; x += step) {
                int l = Nv21.luma(nv21, width, x, y);
                var += (l - mean) * (l - mean);
                grad += Math.abs(Nv21.luma(nv21, width, x + 1, y) - l);
                n++;
            }
        }
        double contrast = n == 0 ? 0 : Math.sqrt((double) var / n);
        double sharpness = n == 0 ? 0 : (double) grad / n;
        if (mean < MIN_BRIGHTNESS) {
            result.fails.add(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_TOODARK);
        } else if (mean > MAX_BRIGHTNESS) {
            result.fails.add(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_TOOBRIGHT);
        }
        if (contrast < MIN_CONTRAST) {
            result.fails.add(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_NOIDCARD);
        } else if (sharpness < MIN_SHARPNESS) {
            result.fails.add(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_BLUR);
        }
        if (result.isValid()) {
            result.cardImage = Nv21.toBitmap(nv21, width, height, area, 0);
        }
        return result;
    }

    public void release() {
        released = true;
    }
}
