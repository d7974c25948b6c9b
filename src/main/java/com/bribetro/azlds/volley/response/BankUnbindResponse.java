package com.bribetro.azlds.volley.response;

//解绑银行卡
public class BankUnbindResponse extends BaseResponse {
}
