// Stand-in for Megvii's IDCardQualityResult: the judgement of one frame and, when usable, the card's image.
package com.megvii.idcardquality;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class IDCardQualityResult {

    public enum IDCardFailedType {
        QUALITY_FAILED_TYPE_TOOSMALL,
        QUALITY_FAILED_TYPE_TOODARK,
        QUALITY_FAILED_TYPE_TOOBRIGHT,
        QUALITY_FAILED_TYPE_NOIDCARD,
        QUALITY_FAILED_TYPE_BLUR
    }

    /** Why the frame is not usable; empty when it is. */
    public final List<IDCardFailedType> fails = new ArrayList<IDCardFailedType>();
    Bitmap cardImage;

    public boolean isValid() {
        return fails.isEmpty();
    }

    /** The judged area as an image; null when the frame is not usable. */
    public Bitmap croppedImageOfIDCard() {
        return isValid() ? cardImage : null;
    }
}
