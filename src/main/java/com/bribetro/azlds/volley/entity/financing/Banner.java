package com.bribetro.azlds.volley.entity.financing;

/**
 * Named only as a field or list type; nothing reads its members yet.
 */
public class Banner {

}
