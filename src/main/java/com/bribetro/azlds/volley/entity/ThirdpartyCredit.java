/*
 * Holds four private boolean flags, one per third-party credit check, each behind an is/set
 * accessor pair with no other logic.
 */
package com.bribetro.azlds.volley.entity;

public class ThirdpartyCredit {
	/**
	 * All four flags default to false, so an instance that was never set reports that no check
	 * passed.
	 */
	private boolean easeCredit,qhCredit,jxlCredit,hbcCredit;

	public boolean isHbcCredit() {
		return hbcCredit;
	}

	public void setHbcCredit(boolean hbcCredit) {
		this.hbcCredit = hbcCredit;
	}

	public boolean isEaseCredit() {
		return easeCredit;
	}

	public void setEaseCredit(boolean easeCredit) {
		this.easeCredit = easeCredit;
	}

	public boolean isQhCredit() {
		return qhCredit;
	}

	public void setQhCredit(boolean qhCredit) {
		this.qhCredit = qhCredit;
	}

	public boolean isJxlCredit() {
		return jxlCredit;
	}

	public void setJxlCredit(boolean jxlCredit) {
		this.jxlCredit = jxlCredit;
	}
	
}
