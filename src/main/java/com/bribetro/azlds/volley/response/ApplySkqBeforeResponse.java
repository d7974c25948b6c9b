/*
 * Adds a price and a UserAddress to BaseResponse through plain accessors.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.my.UserAddress;

public class ApplySkqBeforeResponse extends BaseResponse {

    /**
     * price reads 0.0 when unset, so it cannot be told apart from a real zero; userAddress is null
     * until set.
     */
    private double price;
    private UserAddress userAddress;
    public double getPrice() {
        return price;
    }
    public void setPrice(double price) {
        this.price = price;
    }
    public UserAddress getUserAddress() {
        return userAddress;
    }
    public void setUserAddress(UserAddress userAddress) {
        this.userAddress = userAddress;
    }
    
}
