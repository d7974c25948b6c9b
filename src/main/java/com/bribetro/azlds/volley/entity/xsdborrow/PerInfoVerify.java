/*
 * Holds four verification status numbers and a starting credit figure for one user as plain state,
 * with one getter and setter per field and no checks or conversion. It implements Serializable, so
 * an instance can travel through Java serialization as a whole.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

import java.io.Serializable;

/**
 * xsd个人信息验证
 */
public class PerInfoVerify implements Serializable{
    /**
     * The four status fields are plain ints that read 0 until set; this class defines no meaning
     * for any particular number.
     */
    private int idcardStatus;
    private int perInfoVerifyStatus;
    private int jobInfoVerifyStatus;
    private int telecomGrantStatus;
    /**
     * Kept as a String, so it is null when never set and must be parsed before any arithmetic.
     */
    private String firstCreditAmount;//初始额度
    public String getFirstCreditAmount() {
        return firstCreditAmount;
    }

    public void setFirstCreditAmount(String firstCreditAmount) {
        this.firstCreditAmount = firstCreditAmount;
    }


    public int getPerInfoVerifyStatus() {
        return perInfoVerifyStatus;
    }

    public void setPerInfoVerifyStatus(int perInfoVerifyStatus) {
        this.perInfoVerifyStatus = perInfoVerifyStatus;
    }

    public int getJobInfoVerifyStatus() {
        return jobInfoVerifyStatus;
    }

    public void setJobInfoVerifyStatus(int jobInfoVerifyStatus) {
        this.jobInfoVerifyStatus = jobInfoVerifyStatus;
    }

    public int getTelecomGrantStatus() {
        return telecomGrantStatus;
    }

    public void setTelecomGrantStatus(int telecomGrantStatus) {
        this.telecomGrantStatus = telecomGrantStatus;
    }

    public int getIdcardStatus() {
        return idcardStatus;
    }

    public void setIdcardStatus(int idcardStatus) {
        this.idcardStatus = idcardStatus;
    }
}
