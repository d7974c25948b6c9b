package com.bribetro.azlds.volley.response.xsdborrow;

import com.bribetro.azlds.volley.response.BaseResponse;

/**
 * 小额贷接口的公共返回，只有 resultCode 和 message。
 */
public class XSDBaseResponse extends BaseResponse {

}
