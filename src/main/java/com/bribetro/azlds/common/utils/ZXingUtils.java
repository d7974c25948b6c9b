/*
 * Builds a QR-style code bitmap with a small logo pasted over its centre, using ZXing to encode
 * the content and then writing ARGB pixels by hand.
 */
package com.bribetro.azlds.common.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 二维码工具类
 */
public class ZXingUtils {
    //logo边长的一半
    private static float logoSize = 20;
    /**
     * @param str 二维码内容
     * @param logoImg logo图片
     * @param format
     * @return
     * @throws WriterException
     */
    public static Bitmap createQrCodeWithLogo(String str, Bitmap logoImg, BarcodeFormat format) throws WriterException {
        //logo压缩
        Matrix matrix = new Matrix();
        // The logo is scaled to 2 × logoSize, 40 × 40 pixels, whatever its size; logoImg must not
        // be null.
        matrix.setScale(logoSize*2 / logoImg.getWidth(), logoSize*2 / logoImg.getHeight());
        logoImg = Bitmap.createBitmap(logoImg, 0, 0, logoImg.getWidth(), logoImg.getHeight(), matrix, false);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Hashtable hints = new Hashtable();   
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");   
        // H is the highest error correction level, so more of the symbol can be lost, here under
        // the logo, and it can still decode.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix bitMatrix = multiFormatWriter.encode(str, format, 300, 300,hints);
        // The size is read back from the matrix instead of being assumed to be 300.
        int    width = bitMatrix.getWidth();
        int  height = bitMatrix.getHeight();
        //二维码的中心位置
        int halfW = width / 2;
        int halfH = height / 2;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Bounds are exclusive. With width 300, halfW is 150 and x runs from 131 to 169,
                // mapping to logo columns 1 to 39, so logo column 0 and row 0 are never drawn.
                if ((x > halfW - logoSize && x < halfW + logoSize) && (y > halfH - logoSize && y < halfH+ logoSize)){
                //该位置用于存放图片信息
                //记录图片每个像素信息
                pixels[y * width + x] = logoImg.getPixel((int) (x-halfW+logoSize), (int) (y-halfH+logoSize));
                } else {
                  // Outside the logo, set modules become opaque black and the rest opaque white.
                  if( bitMatrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                   }else {
                    pixels[y * width + x] = 0xffffffff;
                }
              }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
