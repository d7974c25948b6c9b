/*
 * Stores the four corner points of a region (top-right, top-left, bottom-left, bottom-right) as
 * PointInfo objects. Each getter returns the stored reference itself, and any corner that was
 * never set stays null.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

public class HeaderInfo {
    // 右上角点坐标
    private PointInfo rt;
    // 左上角点坐标
    private PointInfo lt;
    // 左下角点坐标
    private PointInfo lb;
    // 右下角点坐标
    private PointInfo rb;

    public PointInfo getRt() {
        return rt;
    }

    public void setRt(PointInfo rt) {
        this.rt = rt;
    }

    public PointInfo getLt() {
        return lt;
    }

    public void setLt(PointInfo lt) {
        this.lt = lt;
    }

    public PointInfo getLb() {
        return lb;
    }

    public void setLb(PointInfo lb) {
        this.lb = lb;
    }

    public PointInfo getRb() {
        return rb;
    }

    public void setRb(PointInfo rb) {
        this.rb = rb;
    }
}
