package com.bribetro.azlds.volley.response.xsdborrow;

import com.bribetro.azlds.volley.response.BaseResponse;

/**
 * 上传白骑士 tokenKey 的返回，resultCode 为 1 时进行下一步。
 */
public class BqsInfoResponse extends BaseResponse {

}
