// Stand-in for Megvii's liveness Detector: judges NV21 preview frames. A frame counts when its brightness
// is usable; an action passes when a usable frame differs from the one before it (any part of the face
// area for a blink or mouth, a wide part for a head turn); an action not passed in time fails.
package com.megvii.livenessdetection;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import com.megvii.livenessdetection.bean.FaceIDDataStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Detector {

    public enum DetectionType {
        NONE, BLINK, MOUTH, POS_YAW, DONE
    }

    public enum DetectionFailedType {
        TIMEOUT, NOTVIDEO
    }

    public interface DetectionListener {
        /** The current action passed; returns the next one (DONE when finished). */
        DetectionType onDetectionSuccess(DetectionFrame validFrame);

        void onDetectionFailed(DetectionFailedType type);

        /** A frame was judged without passing; timeout is the time left for the action, in ms. */
        void onFrameDetected(long timeout, DetectionFrame frame);
    }

    private static final int MIN_WIDTH = 320;
    private static final int MIN_HEIGHT = 240;
    private static final int MIN_BRIGHTNESS = 40;
    private static final int MAX_BRIGHTNESS = 220;
    /** A cell whose mean luma moved by more than this has changed. */
    private static final int CELL_CHANGE = 12;
    /** Share of changed cells a head turn needs. */
    private static final float YAW_SHARE = 0.15f;

    private final DetectionConfig config;
    private DetectionListener listener;
    private DetectionType type = DetectionType.NONE;
    private long actionStart;
    private DetectionFrame previous;
    private DetectionFrame best;
    private DetectionFrame env;
    private int frames;
    private final List<DetectionType> passed = new ArrayList<DetectionType>();
    private boolean released;

    public Detector(Context context, DetectionConfig config) {
        this.config = config;
    }

    public void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    /** Asks for this action from now on; its time starts now. */
    public synchronized void changeDetectionType(DetectionType type) {
        this.type = type;
        actionStart = SystemClock.uptimeMillis();
        previous = null;
    }

    public synchronized void doDetection(byte[] nv21, int width, int height, int angle) {
        if (released || listener == null || type == DetectionType.NONE || type == DetectionType.DONE) {
            return;
        }
        if (nv21 == null || width < MIN_WIDTH || height < MIN_HEIGHT || nv21.length < width * height * 3 / 2) {
            type = DetectionType.NONE;
            listener.onDetectionFailed(DetectionFailedType.NOTVIDEO);
            return;
        }
        long left = config.timeout - (SystemClock.uptimeMillis() - actionStart);
        if (left <= 0) {
            type = DetectionType.NONE;
            listener.onDetectionFailed(DetectionFailedType.TIMEOUT);
            return;
        }
        DetectionFrame frame = new DetectionFrame(nv21, width, height, angle);
        frames++;
        if (frame.brightness < MIN_BRIGHTNESS || frame.brightness > MAX_BRIGHTNESS) {
            previous = null;
            listener.onFrameDetected(left, frame);
            return;
        }
        if (env == null) {
            env = frame;
        }
        if (best == null || Math.abs(frame.brightness - 128) < Math.abs(best.brightness - 128)) {
            best = frame;
        }
        boolean moved = previous != null && changedShare(previous, frame) >= (type == DetectionType.POS_YAW
                ? YAW_SHARE : 1f / frame.cells.length);
        previous = frame;
        if (!moved) {
            listener.onFrameDetected(left, frame);
            return;
        }
        passed.add(type);
        changeDetectionType(listener.onDetectionSuccess(frame));
    }

    private static float changedShare(DetectionFrame a, DetectionFrame b) {
        int changed = 0;
        for (int i = 0; i < a.cells.length; i++) {
            if (Math.abs(a.cells[i] - b.cells[i]) > CELL_CHANGE) {
                changed++;
            }
        }
        return (float) changed / a.cells.length;
    }

    /** The images and record of the check; null before any usable frame. */
    public synchronized FaceIDDataStruct getFaceIDDataStruct() {
        if (best == null) {
            return null;
        }
        StringBuilder actions = new StringBuilder();
        for (DetectionType t : passed) {
            actions.append(actions.length() == 0 ? "" : ",").append('"').append(t.name()).append('"');
        }
        String record = "{\"actions\":[" + actions + "],\"frames\":" + frames + ",\"time\":"
                + System.currentTimeMillis() + "}";
        FaceIDDataStruct data = new FaceIDDataStruct();
        data.delta = Base64.encodeToString(record.getBytes(), Base64.NO_WRAP);
        Map<String, byte[]> images = new HashMap<String, byte[]>();
        images.put("image_best", best.toJpeg());
        images.put("image_env", env.toJpeg());
        data.images = images;
        return data;
    }

    public synchronized void release() {
        released = true;
        previous = best = env = null;
    }
}
