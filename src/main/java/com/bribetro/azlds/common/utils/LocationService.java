/*
 * Wraps a Baidu LocationClient set up with a default option when the service is built. Callers
 * register listeners, then call start and stop; both check isStarted, so repeated calls do
 * nothing. setOption swaps the option on a stopped client.
 */
package com.bribetro.azlds.common.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationService{
	
	private LocationClient client = null;
	private LocationClientOption option,defaultOption;
	/**
	 * Guards client creation, start and stop; registerListener and setOption do not take it.
	 */
	private Object lock = new Object(); 

	public LocationService(Context context){
		synchronized (lock) {
			if(client == null){
				client = new LocationClient(context);;
				client.setLocOption(getDefaultOption());
			}
		}
	}
	
	public boolean registerListener(BDLocationListener listener){
		boolean isSuccess = false;
		if(listener != null){
			// A null listener is refused and false is returned.
			client.registerLocationListener(listener);
			isSuccess = true;
		}
		return isSuccess;
	}

	public void unregisterListener(BDLocationListener listener){
		if(listener != null){
			client.unRegisterLocationListener(listener);
		}
	}

	public boolean setOption(LocationClientOption option){
		boolean isSuccess = false;
		if(option != null){
			// A running client is stopped and not restarted, so a caller must call start again to
			// resume updates.
			if(client.isStarted())
				client.stop();
			this.option = option;
			client.setLocOption(option);
			isSuccess = true;
		}
		return isSuccess;
	}

	public LocationClientOption getOption(){
		// Null until setOption succeeds; the default option is not reported here.
		return option;
	}

	public LocationClientOption getDefaultOption(){
		// Built once and cached, so every call returns the same object, and a caller's change to
		// it affects the client.
		if(defaultOption == null){
			defaultOption = new LocationClientOption();
			defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
			defaultOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
			int span = 3000;
			defaultOption.setScanSpan(span);// 设置发起定位请求的间隔时间为3000ms  
			defaultOption.setIsNeedAddress(true);// 返回的定位结果包含地址信息  
			defaultOption.setIsNeedLocationDescribe(true);// 返回的定位结果包含地址描述  
			defaultOption.setNeedDeviceDirect(false);// 不需要手机机头的方向
			defaultOption.setLocationNotify(false);// 不按GPS频率输出结果
			defaultOption.setIgnoreKillProcess(true);// 设置定位SDK是否在Service终止的时候被强制kill掉 
			defaultOption.setIsNeedLocationDescribe(true);// 返回的定位结果包含位置语义描述信息
			defaultOption.setIsNeedLocationPoiList(true);// 返回的定位结果包含周边POI信息
			defaultOption.SetIgnoreCacheException(false);// 不忽略缓存异常
			defaultOption.setIsNeedAltitude(false);// 设置是否需要海拔高度信息
		}
		return defaultOption;
	}

	public void start(){
		synchronized (lock) {
			if (client != null && !client.isStarted()) {
				client.start();
			}
		}
	}

	public void stop(){
		synchronized (lock) {
			if(client != null && client.isStarted())
				client.stop();
		}
	}

}
