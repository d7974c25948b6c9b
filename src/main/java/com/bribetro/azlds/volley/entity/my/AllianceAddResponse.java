package com.bribetro.azlds.volley.entity.my;

import com.bribetro.azlds.volley.response.BaseResponse;

/**
 * 联盟新增商家的response
 */
public class AllianceAddResponse extends BaseResponse {
}
