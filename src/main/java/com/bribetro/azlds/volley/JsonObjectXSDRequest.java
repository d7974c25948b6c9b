/*
 * Passes every argument unchanged to Volley's JsonObjectRequest, so unlike GsonRequest the url is
 * used as given and the response arrives as a JSONObject.
 */
package com.bribetro.azlds.volley;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * 请求服务器端来获取json对象<br>
 * 该类的返回类型为JsonObject
 */
public class JsonObjectXSDRequest extends JsonObjectRequest {

	public JsonObjectXSDRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}
}
