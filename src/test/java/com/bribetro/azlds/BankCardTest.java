/*
 * Drives RecognitionImpl's recognise path with its native methods replaced by the nested shadow.
 * The shadow returns a string the test sets and records the right-edge argument it was given. The
 * test loads a one-byte model, then checks two things: that a full-frame call passes the image
 * width as the right edge, and that the number, overall confidence and per-character entries are
 * parsed into a BankCardResult. It then shows that JSON missing those fields yields null and that
 * a region with an odd left edge throws.
 */
package com.bribetro.azlds;

import android.graphics.Rect;

import com.megvii.bankcard.bean.BankCardResult;
import com.megvii.bankcard.impl.RecognitionImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.InvalidParameterException;

import static com.bribetro.azlds.AppTest.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * RecognitionImpl: its Java side over the native engine. The native library can't load on this host;
 * the recognition tests put a test double in place of the native methods (a Robolectric shadow).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BankCardTest {

    /** Test double of libbankcard: one model, a recognised number, or text that is no JSON. */
    @Implements(RecognitionImpl.class)
    public static class NativeEngine {
        /**
         * Returned unchanged by every nativeRecognizeData call; it is static, so the test sets it
         * before each recognize.
         */
        static String answer;
        /**
         * Third region argument of the latest native call; with no region given it is expected to
         * equal the image width.
         */
        static int lastRight;

        /**
         * Left empty so the real class's static initialiser never runs under this shadow.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected long nativeInit(android.content.Context context, byte[] modelData) {
            // Any non-empty model gives the nonzero handle 7, an empty one gives 0.
            return modelData.length > 0 ? 7 : 0;
        }

        @Implementation
        protected void nativeRelease(long handle) {
        }

        @Implementation
        protected String nativeRecognizeData(long handle, byte[] imgData, int format, int w, int h,
                                             int a, int b, int c, int d) {
            lastRight = c;
            return answer;
        }
    }

    @Test
    @Config(shadows = NativeEngine.class)
    public void recognitionFillsTheBankCardResult() {
        RecognitionImpl engine = new RecognitionImpl(app());
        assertTrue(engine.loadModel(new byte[] {1}));
        NativeEngine.answer = "{\"bankCardNumber\":\"6222\",\"confidence\":0.9,"
                + "\"chars\":[{\"char\":\"6\",\"confidence\":0.8},{\"char\":\"2\",\"confidence\":0.7}]}";
        BankCardResult r = engine.recognize(new byte[640 * 480], 640, 480, null);
        assertEquals(640, NativeEngine.lastRight);
        assertEquals("6222", r.bankCardNumber);
        assertEquals(0.9f, r.confidence, 1e-6);
        assertEquals(2, r.characters.length);
        assertEquals("2", r.characters[1].character);
        assertEquals(0.7f, r.characters[1].confidence, 1e-6);

        // engine output that is not the expected JSON gives no result; an odd region is refused
        NativeEngine.answer = "{\"bankCardNumber\":\"6222\"}";
        // Valid JSON carrying only the number, with no confidence or chars, still yields null; the
        // even region 0,0,320,240 is accepted.
        assertNull(engine.recognize(new byte[640 * 480], 640, 480, new Rect(0, 0, 320, 240)));
        try {
            engine.recognize(new byte[640 * 480], 640, 480, new Rect(3, 0, 320, 240));
            fail("odd left edge accepted");
        } catch (InvalidParameterException expected) {
        }
    }
}
