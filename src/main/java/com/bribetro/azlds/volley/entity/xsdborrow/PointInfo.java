/*
 * A read-only point given as fractions. For example, x 0.5 on an image 400 px wide gives 200 px.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

/**
 * 头像框的一个角，x、y 是占图片宽、高的比例
 */
public class PointInfo {
    private double x;
    private double y;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
