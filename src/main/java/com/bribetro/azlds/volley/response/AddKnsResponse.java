package com.bribetro.azlds.volley.response;

//添加超级卡片
public class AddKnsResponse extends BaseResponse {
}
