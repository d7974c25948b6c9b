/*
 * Holds a private list of IncomeCard entries over BaseResponse, reached through getCards and
 * setCards. It is null until set.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.IncomeCard;

import java.util.List;

/**
 * Description: 入账类型列表
 */

public class IncomeListResponse extends BaseResponse {

    private List<IncomeCard> cards;

    public List<IncomeCard> getCards() {
        return cards;
    }

    public void setCards(List<IncomeCard> cards) {
        this.cards = cards;
    }
}
