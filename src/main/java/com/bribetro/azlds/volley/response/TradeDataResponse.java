/*
 * Wraps a single TradeDataInfo for the trade-settings reply, exposed through one getter and setter
 * pair over BaseResponse.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.TradeDataInfo;

/**
 *  交易设置信息返回response
 */
public class TradeDataResponse extends BaseResponse {

	/**
	 * Null until set; check before use.
	 */
	private TradeDataInfo tradeData;

	public TradeDataInfo getTradeData() {
		return tradeData;
	}

	public void setTradeData(TradeDataInfo tradeData) {
		this.tradeData = tradeData;
	}

	
}
