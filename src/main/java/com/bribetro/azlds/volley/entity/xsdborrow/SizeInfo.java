/*
 * A read-only integer width and height. Both stay 0 if the response leaves them out.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

/**
 * 身份证图片的尺寸
 */
public class SizeInfo {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
