/*
 * Holds the result of a save step: a review outcome code plus two int check flags, each with a
 * getter and setter.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

/**
 * XSD生活信息保存
 */
public class UploadXSDInfo {

    /**
     * verifyResult : 0代表审核中，1代表通过，2代表失败
     */

    private int verifyResult;
    /**
     * Both check flags read 0 when never set, and this class fixes no meaning for any nonzero
     * value.
     */
    private int isLiveCheck;
    private int isZMCheck;

    public int getVerifyResult() {
        return verifyResult;
    }

    public void setVerifyResult(int verifyResult) {
        this.verifyResult = verifyResult;
    }

    public int getIsLiveCheck() {
        return isLiveCheck;
    }

    public void setIsLiveCheck(int isLiveCheck) {
        this.isLiveCheck = isLiveCheck;
    }

    public int getIsZMCheck() {
        return isZMCheck;
    }

    public void setIsZMCheck(int isZMCheck) {
        this.isZMCheck = isZMCheck;
    }
}
