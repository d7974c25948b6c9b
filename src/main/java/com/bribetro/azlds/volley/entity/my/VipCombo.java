package com.bribetro.azlds.volley.entity.my;

/**
 * Named only as a field or list type; nothing reads its members yet.
 */
public class VipCombo {

}
