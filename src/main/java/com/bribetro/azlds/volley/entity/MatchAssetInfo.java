package com.bribetro.azlds.volley.entity;

/**
 * Named only as a field or list type; nothing reads its members yet.
 */
public class MatchAssetInfo {

}
