/*
 * Tracks the first credit grant flow: remaining days plus five int statuses for photo upload,
 * identity, liveness, score check and the grant itself, each using the 1/2/3 codes noted on its
 * field. Fields are written and read without validation. An int that was never set reads 0, which
 * is outside those codes, so an unset status cannot be mistaken for pass, pending or fail.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

import java.io.Serializable;

/**
 * 初次授信各项流程状态的json数据
 */
public class CreditGrantInfo implements Serializable{

    // 剩余授信天数
    private String surplusDays;
    // 照片上传 1通过 2审核中 3不通过
    private int uploadStatus;
    // 身份认证 1通过 2审核中 3不通过
    private int idcardStatus;
    // 活体验证 1通过 2审核中 3不通过
    private int livingStatus;
    // 芝麻认证 1通过 2审核中 3不通过
    private int zhimaStatus;
    // 授信状态 1通过 2审核中 3不通过
    private int firstApproveStatus;

    public String getSurplusDays() {
        return surplusDays;
    }

    public void setSurplusDays(String surplusDays) {
        this.surplusDays = surplusDays;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getIdcardStatus() {
        return idcardStatus;
    }

    public void setIdcardStatus(int idcardStatus) {
        this.idcardStatus = idcardStatus;
    }

    public int getLivingStatus() {
        return livingStatus;
    }

    public void setLivingStatus(int livingStatus) {
        this.livingStatus = livingStatus;
    }

    public int getZhimaStatus() {
        return zhimaStatus;
    }

    public void setZhimaStatus(int zhimaStatus) {
        this.zhimaStatus = zhimaStatus;
    }

    public int getFirstApproveStatus() {
        return firstApproveStatus;
    }

    public void setFirstApproveStatus(int firstApproveStatus) {
        this.firstApproveStatus = firstApproveStatus;
    }
}
