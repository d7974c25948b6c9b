/*
 * Holds the fields of one card-terminal sales slip as text: order and terminal identifiers,
 * merchant and card details, transaction type, sequence, batch and reference numbers, time and
 * amount. Every field is a String with a getter and setter that store the value unchanged, so any
 * parsing or formatting of times and amounts falls to the code that reads the object. Being
 * Serializable lets a filled-in slip be passed as a whole while its field layout stays compatible.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

/**
 * 签购单
 *
 */

public class AudioMposInfo implements Serializable{
	/**
	 * Fixed at 1 so that serialized instances keep deserializing while the fields stay compatible;
	 * changing it makes streams written earlier unreadable by this class.
	 */
	private static final long serialVersionUID = 1L;
	/** 订单号  */
	private String orderNum;
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	/** 成功(SUCCESS);失败(FAILED) */
	private String result;
	/**
	 * Returns the status text as received; the class does not restrict it to the two values named
	 * on the field, so callers comparing it must also handle other text and null.
	 */
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	/** 响应代码 */
	private String resultCode;
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	/** 唯一订单号 */
	private String torderId;
	/**
	 * Kept separate from orderNum; the two identifiers are set independently and nothing here ties
	 * them together.
	 */
	public String getTorderId() {
		return torderId;
	}
	public void setTorderId(String torderId) {
		this.torderId = torderId;
	}
	/** 商户代码 */
	private String merId;
	public String getMerId() {
		return merId;
	}
	public void setMerId(String merId) {
		this.merId = merId;
	}
	/** 交易时间 */
	private String transTime;
	public String getTransTime() {
		return transTime;
	}
	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}
	/** 商户名 */
	private String merchantName;
	public String getMerchantName() {
		return merchantName;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	/** 终端号 */
	private String terSerialNo;
	public String getTerSerialNo() {
		return terSerialNo;
	}
	public void setTerSerialNo(String terSerialNo) {
		this.terSerialNo = terSerialNo;
	}
	/** 发卡行 */
	private String issuingBank;
	public String getIssuingBank() {
		return issuingBank;
	}
	public void setIssuingBank(String issuingBank) {
		this.issuingBank = issuingBank;
	}
	/** 卡号 */
	private String maskedPAN;
	/**
	 * Returns the card number in whatever form it was set; this class applies no masking, so the
	 * value is only as masked as its source.
	 */
	public String getMaskedPAN() {
		return maskedPAN;
	}
	public void setMaskedPAN(String maskedPAN) {
		this.maskedPAN = maskedPAN;
	}
	/** 交易类型 */
	private String transType;
	public String getTransType() {
		return transType;
	}
	public void setTransType(String transType) {
		this.transType = transType;
	}
	/** 交易流水 */
	private String posSeqId;
	public String getPosSeqId() {
		return posSeqId;
	}
	public void setPosSeqId(String posSeqId) {
		this.posSeqId = posSeqId;
	}
	/** 批次号 */
	private String batchNo;
	public String getBatchNo() {
		return batchNo;
	}
	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}
	/** 参考号 */
	private String referenceNo;
	public String getReferenceNo() {
		return referenceNo;
	}
	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}
	/** 订单金额 */
	private String orderAmt;
	/**
	 * The amount is text, so arithmetic needs an explicit parse, which fails on null or
	 * non-numeric content.
	 */
	public String getOrderAmt() {
		return orderAmt;
	}
	public void setOrderAmt(String orderAmt) {
		this.orderAmt = orderAmt;
	}

}
