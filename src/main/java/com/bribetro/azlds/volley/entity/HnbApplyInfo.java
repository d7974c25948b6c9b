/*
 * Describes a single application: borrowed amount, first payment, total price of the goods,
 * deposit and a list of MachineInfo entries. Every value is a public field with matching
 * accessors. The totals are stored as given and are never recomputed from the list.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Hnb应用信息
 *
 */
public class HnbApplyInfo implements Serializable{
	/**
	 * 单个hnb申请信息
	 */
	private static final long serialVersionUID = 1L;
	/** 实际借款金额 */
	public double borrowAmount;
	/** 首期租金 */
	public double firstPayment;
	/** 货款总金额 */
	public double machineTotalPrice;
	/** 保证金 */
	public double depositPayment;	
	/** Hnb设备信息 */
	public List<MachineInfo> machineInfos;
	
	/**
	 * Returns the stored list reference itself, so changes made through it show up in this object;
	 * it is null until set.
	 */
	public List<MachineInfo> getMachineInfos() {
		return machineInfos;
	}
	public void setMachineInfos(List<MachineInfo> machineInfos) {
		this.machineInfos = machineInfos;
	}
	/**
	 * machineTotalPrice does not depend on machineInfos; adding or removing entries does not
	 * update it.
	 */
	public double getMachineTotalPrice() {
		return machineTotalPrice;
	}
	public void setMachineTotalPrice(double machineTotalPrice) {
		this.machineTotalPrice = machineTotalPrice;
	}
	public double getFirstPayment() {
		return firstPayment;
	}
	public void setFirstPayment(double firstPayment) {
		this.firstPayment = firstPayment;
	}
	public double getBorrowAmount() {
		return borrowAmount;
	}
	public void setBorrowAmount(double borrowAmount) {
		this.borrowAmount = borrowAmount;
	}
	public double getDepositPayment() {
		return depositPayment;
	}
	public void setDepositPayment(double depositPayment) {
		this.depositPayment = depositPayment;
	}
	
	
}
