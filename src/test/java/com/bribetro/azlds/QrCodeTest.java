/*
 * Builds a QR code with a logo laid over its centre through ZXingUtils and reads it back with
 * ZXing's QRCodeReader. Native graphics mode is needed so the bitmap holds real pixels that can be
 * checked and decoded.
 */
package com.bribetro.azlds;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bribetro.azlds.common.utils.ZXingUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** ZXingUtils: a QR code with a logo in its middle that still reads back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {

    @Test
    public void qrCodeWithLogoDecodesToItsText() throws Exception {
        String text = "https://example.com/invite";
        // A plain red 100 by 80 logo makes the centre pixel easy to check after it is drawn onto
        // the code.
        Bitmap logo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);

        Bitmap qr = ZXingUtils.createQrCodeWithLogo(text, logo, BarcodeFormat.QR_CODE);
        // The utility always produces a 300 pixel wide code, so its centre is at 150, 150.
        assertEquals(300, qr.getWidth());
        assertEquals(Color.RED, qr.getPixel(150, 150));

        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // RGBLuminanceSource takes the packed ARGB ints from getPixels directly; HybridBinarizer
        // turns them into black and white modules.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // TRY_HARDER lets the reader take more time; the code must still decode despite the logo
        // hiding its middle, which QR error correction allows.
        assertEquals(text, new QRCodeReader().decode(image,
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText());
    }
}
