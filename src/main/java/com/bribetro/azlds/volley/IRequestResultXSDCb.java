package com.bribetro.azlds.volley;

/**
 * Same shape as IRequestResultCallback. Implementations must cast response.
 */
public interface IRequestResultXSDCb {
	/**
	 * 异步List集合Gson请求成功调用的方法
	 * 
	 * @param response
	 *            返回对应实体
	 */
	public abstract <T> void onXSDRequestSuccess(T response);

	/**
	 * 异步List集合Gson请求出错调用的方法
	 * 
	 * @param errorMessage
	 *            error信息
	 */
	public abstract void onXSDRequestError(Object errorMessage);
}
