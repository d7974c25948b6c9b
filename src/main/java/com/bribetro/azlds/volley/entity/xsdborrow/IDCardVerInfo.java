/*
 * Holds ID card recognition and check results: number, organ, validity date, size, headrect, name
 * and picture link, plus two validation messages and a text saying whether the check may be
 * retried. Every field is a String and every accessor copies it unchanged, so size and headrect
 * are held as text whatever they encode.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

public class IDCardVerInfo {
    private String idnumber;
    private String organ;
    private String validdate;
    private String size;
    private String headrect;
    private String name;
    private String picurl;

    /**
     * These messages sit beside idnumber and validdate as separately set texts; no method links a
     * message to the value it describes.
     */
    private String idNumberValidMsg;
    private String vdateValidMsg;
    // 用户验证信息有误可再次验证
    private String verifyCanAgain;

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getOrgan() {
        return organ;
    }

    public void setOrgan(String organ) {
        this.organ = organ;
    }

    public String getValiddate() {
        return validdate;
    }

    public void setValiddate(String validdate) {
        this.validdate = validdate;
    }

    public String getIdNumberValidMsg() {
        return idNumberValidMsg;
    }

    public void setIdNumberValidMsg(String idNumberValidMsg) {
        this.idNumberValidMsg = idNumberValidMsg;
    }

    public String getVdateValidMsg() {
        return vdateValidMsg;
    }

    public void setVdateValidMsg(String vdateValidMsg) {
        this.vdateValidMsg = vdateValidMsg;
    }

    public String getVerifyCanAgain() {
        return verifyCanAgain;
    }

    public void setVerifyCanAgain(String verifyCanAgain) {
        this.verifyCanAgain = verifyCanAgain;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getHeadrect() {
        return headrect;
    }

    public void setHeadrect(String headrect) {
        this.headrect = headrect;
    }
}
