/*
 * Holds a CcProduct list plus a new-user flag on top of BaseResponse.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.financing.CcProduct;

import java.util.List;

public class CcProductResponse extends BaseResponse {

    /**
     * Defaults to false. The bean-style accessors isNewUser and setNewUser expose it as a property
     * named newUser rather than isNewUser.
     */
    private boolean isNewUser;

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public List<CcProduct> getProducts() {
        return products;
    }

    public void setProducts(List<CcProduct> products) {
        this.products = products;
    }

    public List<CcProduct> products;
}
