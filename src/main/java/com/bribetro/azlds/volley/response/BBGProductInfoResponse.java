/*
 * Adds one BBGProduct to BaseResponse; product is null until set, and the getter returns the same
 * reference that was stored.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.BBGProduct;

public class BBGProductInfoResponse extends BaseResponse {

	private BBGProduct product;

	public BBGProduct getProduct() {
		return product;
	}

	public void setProduct(BBGProduct product) {
		this.product = product;
	}
}
