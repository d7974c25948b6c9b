/*
 * Turns stored location JSON into request JSON and builds device information JSON with Gson.
 */
package com.bribetro.azlds.common.utils;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.bribetro.azlds.volley.entity.EquipmentInfo;
import com.bribetro.azlds.volley.entity.xsdborrow.LocationInfo;
import com.bribetro.azlds.volley.entity.xsdborrow.LocationInfoReq;

public class LocationUtil {
	/**
	 * 将定位信息转化为接口请求的json格式
	 * @param json
	 * @return
	 */
	public static String toLocationRequestJson(String json){
		// An empty string skips parsing, so locationInfo stays null and Gson writes the text
		// "null".
		LocationInfo location = "".equals(json)?null:new Gson().fromJson(json, LocationInfo.class);
		LocationInfoReq locationInfo = null;
		if(location != null){
			locationInfo = new LocationInfoReq();
			locationInfo.setLatitude(location.getLatitude());
			locationInfo.setLongitude(location.getLongitude());
			locationInfo.setGpsCity(location.getCityName());
			locationInfo.setGpsProvince(location.getProvinceName());
			// os is always "android", whatever the source JSON holds.
			locationInfo.setOs("android");
		}
		return new Gson().toJson(locationInfo);
	}
	
	public static String getEquipmentInfoJson(Context context){
		EquipmentInfo info = new EquipmentInfo();
		info.setImei(ContactsUtils.getDeviceId(context));
		info.setModel(Build.MODEL);
		// On Wi-Fi the Wi-Fi address is reported; otherwise the local interface address is used.
		if(IPAddressUtils.isWifiConnected(context)){
			info.setIp(IPAddressUtils.getWifiIpAddress(context));
		}else{
			info.setIp(IPAddressUtils.getLocalIpAddress());
		}
		info.setBrand(Build.MANUFACTURER);
		return new Gson().toJson(info);
	}
}
