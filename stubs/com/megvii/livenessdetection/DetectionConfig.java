// Stand-in for Megvii's DetectionConfig: settings of a liveness Detector.
package com.megvii.livenessdetection;

public class DetectionConfig {

    /** Time allowed for each action, in ms. */
    final long timeout;

    DetectionConfig(long timeout) {
        this.timeout = timeout;
    }

    public static class Builder {
        private long timeout = 10000;

        public DetectionConfig build() {
            return new DetectionConfig(timeout);
        }
    }
}
