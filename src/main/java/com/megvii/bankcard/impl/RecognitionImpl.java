/*
 * Runs a native bank-card recognizer through JNI, and the native library is loaded when the class
 * is first used. Calls must follow this order: construct, call loadModel to create a native
 * instance, call recognize as often as needed, then call release. recognize checks the region,
 * passes the image to native code, and parses the JSON text it returns into a BankCardResult with
 * per-character confidences. All three instance steps share the native handle field.
 */
package com.megvii.bankcard.impl;

import android.content.Context;
import android.graphics.Rect;

import com.megvii.bankcard.bean.BankCardResult;

import java.security.InvalidParameterException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡识别引擎
 * 
 */
public class RecognitionImpl {
	
	private Context context;
	/**
	 * 0 means no model is loaded, and any other value identifies the native instance owned by this
	 * object.
	 */
	private long handle = 0;
	static {
        // Runs once, when the class is initialized; if the library cannot be found, an
        // UnsatisfiedLinkError is thrown.
        System.loadLibrary("bankcard_v1.0.0");
    }
	
	public RecognitionImpl(Context context){
		if (context == null) {
			throw new InvalidParameterException("context could not be null");
		} else {
			// Keeps the application context, which lives as long as the process, instead of the
			// context passed in.
			this.context = context.getApplicationContext();
		}
	}
	
	/**
	 * 加载识别模型
	 * 
	 * @param modelData
	 *            模型数据
	 * @return boolean 成功加载返回true, 否则返回false
	 */
	public final boolean loadModel(final byte[] modelData) {
		// A second load first frees the earlier native instance; if the new init then fails,
		// handle is 0 and no model remains.
		if (handle != 0) {
			nativeRelease(handle);
		}

		handle = nativeInit(context, modelData);
		return handle != 0;
	}
		
	/**
	 * 放入byte array形式图像用于识别
	 * 
	 * @param imgData
	 *            图像数据
	 * @param imgWidth
	 *            图像宽度
	 * @param imgHeight
	 *            图像高度
	 * @param regionOfInteresting
	 *            识别区域
	 * @return BankCardResult 识别结果
	 */
	public final BankCardResult recognize(byte[] imgData, final int imgWidth, final int imgHeight, Rect regionOfInteresting) {
		// A null region means the whole image, so a 640x480 image gives Rect(0,0,640,480).
		if(regionOfInteresting == null){
			regionOfInteresting = new Rect(0,0,imgWidth,imgHeight);
		}
		
		// Each edge must lie inside the image and be even: Rect(10,20,300,200) on a 640x480 image
		// passes, but a left edge of 11 throws.
		final boolean valid = (regionOfInteresting.left >= 0 && regionOfInteresting.top >= 0 && 
				regionOfInteresting.bottom <= imgHeight && regionOfInteresting.right <= imgWidth &&
				regionOfInteresting.left % 2 == 0 && regionOfInteresting.top % 2 == 0 && 
				regionOfInteresting.bottom % 2 == 0 && regionOfInteresting.right %2 == 0);
		if (!valid) {
			throw new InvalidParameterException("Roi is not valid");
		}
		// Pixel format is passed as 0, and the region edges follow in left, top, right, bottom
		// order.
		final String recognitionResults = nativeRecognizeData(handle, imgData, 0,
				imgWidth, imgHeight, regionOfInteresting.left, regionOfInteresting.top, 
				regionOfInteresting.right, regionOfInteresting.bottom);
		
		JSONObject recognitionJSONObj;
		try {
			// Expects the keys bankCardNumber, confidence and chars, each char entry holding char
			// and confidence; if any key is missing or the text is malformed, the method ends in
			// the catch block and returns null.
			recognitionJSONObj = new JSONObject(recognitionResults);
			BankCardResult bankCardResult = new BankCardResult();
			bankCardResult.bankCardNumber = recognitionJSONObj.getString("bankCardNumber");
			bankCardResult.confidence = (float) recognitionJSONObj.getDouble("confidence");
			JSONArray charactersArray = recognitionJSONObj.getJSONArray("chars");
			// The array is sized to the native list and filled in the same order.
			BankCardResult.BankCardChar[] bankCardCharArray = new BankCardResult.BankCardChar[charactersArray.length()];
			for(int i = 0; i < charactersArray.length(); i++){
				JSONObject bankCardCharObj = charactersArray.getJSONObject(i);
				BankCardResult.BankCardChar bankCardChar = new BankCardResult.BankCardChar();
				bankCardChar.character = bankCardCharObj.getString("char");
				bankCardChar.confidence = (float) bankCardCharObj.getDouble("confidence");
				bankCardCharArray[i] = bankCardChar;
			}
			bankCardResult.characters = bankCardCharArray;
			return bankCardResult;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
		
	}

	/**
	 * 释放引擎资源
	 */
	public final void release() {
		// The handle is reset to 0 so that a later loadModel does not release this instance a
		// second time.
		nativeRelease(handle);
		handle = 0;
	}
	
	
	/**
	 * 获取版本号
	 * 
	 * @return String 版本号
	 */
	public static String getVersion() {
		// Needs only the loaded library, not a model.
		return nativeGetVersion();
	}
	
	/**
	 * Native initialize
	 * 
	 * @param context
	 * @param modelData
	 * @return native handle, 0 on failure
	 */
	private native long nativeInit(Context context, byte[] modelData);

	/**
	 * Native release
	 * 
	 * @param handle
	 */
	private native void nativeRelease(long handle);

	/**
	 * Native recognizeData
	 * 
	 * @param handleRecognition
	 * @param imgData
	 * @param imagePixelFormat
	 * @param imgWidth
	 * @param imgHeight
	 * @return the recognition result as a JSON string
	 */
	private native String nativeRecognizeData(long handleRecognition, byte[] imgData,
			int imagePixelFormat,
			int imgWidth,
			int imgHeight,
			int centerCropYmin,
			int centerCropXmin,
			int centerCropYmax,
			int centerCropXmax);
	
	/**
	 * Native getVersion
	 * 
	 * @return get the native version String
	 */
	private static native String nativeGetVersion();
}
