package com.bribetro.azlds.volley;

/**
 * T is chosen at each call site, so implementations must cast response themselves.
 */
public interface IRequestResultCallback {
	/**
	 * 异步Gson请求成功调用的方法
	 * 
	 * @param response
	 *            返回对应实体
	 */
	public abstract <T> void onGsonRequestSuccess(T response);

	/**
	 * 异步Gson请求出错调用的方法
	 * 
	 * @param errorMessage
	 *            error信息
	 */
	public abstract void onGsonRequestError(Object errorMessage);
}
