/*
 * Wraps a CouponBody whose only value is an int, couponCount; getBody returns null until setBody
 * is called, and couponCount reads 0 until set.
 */
package com.bribetro.azlds.volley.response;

/**
 * 
 * 查询优惠券数量
 * 
 */
public class QueryIndexResponse extends BaseResponse{

	private CouponBody body;

	public CouponBody getBody() {
		return body;
	}

	public void setBody(CouponBody body) {
		this.body = body;
	}
	
	public class CouponBody {
		private int couponCount;

		public int getCouponCount() {
			return couponCount;
		}

		public void setCouponCount(int couponCount) {
			this.couponCount = couponCount;
		}
	}
	
}
