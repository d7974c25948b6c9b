/*
 * Filled only through setters and has no getters. Its values are taken out by serializing the
 * whole object, not by callers reading fields.
 */
package com.bribetro.azlds.volley.entity;

/**
 * 设备信息，以 json 字符串作为 equipment 参数上传
 */
public class EquipmentInfo {
	private String imei;
	private String model;
	private String ip;
	private String brand;

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}
}
