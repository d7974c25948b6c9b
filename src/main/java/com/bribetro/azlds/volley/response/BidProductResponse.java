/*
 * Adds a new-user flag and a list of BidProduct to BaseResponse. The flag reads false and the list
 * null when unset, and setNewUser writes isNewUser.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.financing.BidProduct;

import java.util.List;

public class BidProductResponse extends BaseResponse {

    private boolean isNewUser;

	private List<BidProduct> products;
	
	public boolean isNewUser() {
		return isNewUser;
	}

	public void setNewUser(boolean isNewUser) {
		this.isNewUser = isNewUser;
	}
	
	public List<BidProduct> getProducts() {
		return products;
	}

	public void setProducts(List<BidProduct> products) {
		this.products = products;
	}
}
