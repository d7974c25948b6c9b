// Stand-in for Megvii's IDCardAttr: which side of the ID card a frame should show.
package com.megvii.idcardquality.bean;

public class IDCardAttr {

    public enum IDCardSide {
        IDCARD_SIDE_FRONT, IDCARD_SIDE_BACK
    }
}
