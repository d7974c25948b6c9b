/*
 * A plain record with public fields and no accessors. Callers read and write the fields directly.
 */
package com.bribetro.azlds.volley.entity;

/**
 * 产品列表项，由 ProductFormat 从 CcProduct 复制字段。
 */
public class ProductCcInfo {
	public String id, type, typeStr, periodsStr, refundTypeString;
	public double amount, soldAmount, rate, addRate, minBidAmount;
	public int state;
	public boolean isNew;
}
