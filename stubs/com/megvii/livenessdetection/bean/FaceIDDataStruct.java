// Stand-in for Megvii's FaceIDDataStruct: what a passed liveness check hands over (delta and JPEG images).
package com.megvii.livenessdetection.bean;

import java.util.Map;

public class FaceIDDataStruct {

    /** Record of the check: Base64 of {"actions":[..],"frames":n,"time":ms}. */
    public String delta;
    /** "image_best": the best-lit frame; "image_env": the first usable frame. */
    public Map<String, byte[]> images;
}
