/*
 * Shows three credit-raising rows (an education grant, a credit grant run through the MoxieSDK
 * email flow, and a credit card authorisation) and keeps their amounts, status labels and
 * clickability in step with the server. Every onResume posts app/moxie/queryincrease, and so does
 * each result from EducationActivity that carries data. onXSDRequestSuccess dispatches each reply
 * by its class, so one callback serves all four requests. Row clicks are gated by grant flags
 * stored from the last queryincrease reply. The credit grant reply supplies emailId, which is sent
 * back with each SDK result code, and a successful report triggers another status reload.
 */
package com.bribetro.azlds.activity.xsdborrow.promote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.moxie.client.manager.MoxieCallBack;
import com.moxie.client.manager.MoxieCallBackData;
import com.moxie.client.manager.MoxieContext;
import com.moxie.client.manager.MoxieSDK;
import com.moxie.client.model.MxParam;
import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.activity.xsdborrow.creditauth.CreditCardAuthActivity;
import com.bribetro.azlds.common.CommonUtils;
import com.bribetro.azlds.common.constant.ConfigConstant;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.utils.LocationUtil;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.common.widget.NotiDialog;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.response.CreditCardAuthResponse;
import com.bribetro.azlds.volley.response.MoxieCreditgrantResponse;
import com.bribetro.azlds.volley.response.MoxieCreditreturnResponse;
import com.bribetro.azlds.volley.response.QueryincreaseResponse;

import java.util.HashMap;
import java.util.Map;

/** 
* 信贷
*/
public class CreditPromoteActivity extends BaseActivity implements View.OnClickListener,IRequestResultXSDCb{
	
	private RelativeLayout educationGrantLayout;
	private RelativeLayout creditGrantLayout;
	private RelativeLayout creditAuthLayout;
	/**
	 * Request code given to startActivityForResult when EducationActivity is opened.
	 * onActivityResult compares against it before reloading.
	 */
	private int educationRequestCode = 1000;
	private int creditAuthRequestCode = 1001;
	/**
	 * Copied from isCreditGrant of the last queryincrease reply. While it is 0, which includes the
	 * time before the first reply arrives, tapping the credit grant row only shows a notice
	 * dialog.
	 */
	private int creditGrantFlag = 0;
	/**
	 * Copied from isEducationGrant of the last queryincrease reply. A value of 0 makes the
	 * education row show a notice instead of opening EducationActivity.
	 */
	private int educationGrantFlag = 0;
	private View educationGrantView;
	private TextView educationGrantText;
	private TextView educationStatusText;
	private View creditGrantView;
	private TextView creditGrantAmountText;
	private TextView creditGrantStatusText;
	private TextView creditAuthAmountText;
	private TextView creditAuthStatusText;
	/**
	 * Set from the creditgrant reply and sent back as emainId with every SDK result code, so each
	 * report carries the id from the most recent grant request.
	 */
	private String emailId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_credit_promote);
		
		bindViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the foreground, so the rows pick up changes made in other
		// screens, including CreditCardAuthActivity.
		refreshStatus();
	}
	
	private void bindViews(){
		setTitleText(getResources().getString(R.string.credit_title));
		//学支
		educationGrantText=(TextView)findViewById(R.id.xl_promote_txt);
		educationStatusText=(TextView)findViewById(R.id.xl_grant_txt);
		educationGrantView=findViewById(R.id.xl_grant_view);
		//信卡
		creditGrantAmountText=(TextView)findViewById(R.id.xyk_promote_txt);
		creditGrantStatusText=(TextView)findViewById(R.id.xyk_grant_txt);
		creditGrantView=findViewById(R.id.xyk_grant_view);
		educationGrantLayout=(RelativeLayout)findViewById(R.id.xlxj_relative);
		creditGrantLayout=(RelativeLayout)findViewById(R.id.xyk_relative);
		creditAuthLayout=(RelativeLayout)findViewById(R.id.rel_credit_card);
		creditAuthLayout.setOnClickListener(this);
		educationGrantLayout.setOnClickListener(this);
		creditGrantLayout.setOnClickListener(this);
		creditAuthAmountText=(TextView)findViewById(R.id.tv_credit_card_auth);
		creditAuthStatusText=(TextView)findViewById(R.id.tv_credit_auth_go);
	}
	
	private void refreshStatus(){
		loadIncreaseInfo();
	}

	
	/**
	 * Posts loginInfoId and mobilePhone. The QueryincreaseResponse reply sets every amount, status
	 * label, flag and clickable state on the screen.
	 */
	private void loadIncreaseInfo(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("loginInfoId", getLoginInfoId());
		params.put("mobilePhone", getLoginMobilePhone());
		VolleyManager.getInstance(this).sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/moxie/queryincrease",
				params, true, false, QueryincreaseResponse.class, this);
	}
	
	/**
	 * Called from the SDK callback with the numeric result code as a string. A creditreturn reply
	 * with result code 1 reloads the status rows.
	 */
	private void reportMoxieResult(String resultCode){
		Map<String, String> params = new HashMap<String, String>();
		params.put("loginInfoId", getLoginInfoId());
		params.put("emainId",emailId);
		params.put("mxRetCode", resultCode);
		VolleyManager.getInstance(this).sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/moxie/creditreturn",
				params, true, false, MoxieCreditreturnResponse.class, this);
	}

	/**
	 * Sends device info and the stored GPS to app/moxie/creditgrant. The GPS is the location_info
	 * preference, read with an empty-string default and converted by LocationUtil. A reply with
	 * result code 1 starts the SDK flow.
	 */
	private void requestMoxieGrant() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("loginInfoId", getLoginInfoId());
		params.put("equipment", LocationUtil.getEquipmentInfoJson(this));
		String gpsString = preferencesHelper.getString("location_info", "");
		String gpsInfo = LocationUtil.toLocationRequestJson(gpsString);
		params.put("gps", gpsInfo);
		VolleyManager.getInstance(this).sendPostRequestToGPS(Constant.getInstance().dataUrl + "app/moxie/creditgrant", params, true, false,
				MoxieCreditgrantResponse.class, this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.xyk_relative:
				// Only a flag of exactly 0 blocks the request; any other value goes on to the
				// server.
				if(creditGrantFlag==0){
					showMessageDialog(getResources().getString(R.string.check_rzcs));
					return;
				}
				requestMoxieGrant();
				break;
			case R.id.xlxj_relative:
				if(educationGrantFlag==0){
					showMessageDialog(getResources().getString(R.string.check_zsc));
				}else{
					// Launched for a result so that onActivityResult can reload the amounts after
					// a submission.
					Intent intent = new Intent(this, EducationActivity.class);
					this.startActivityForResult(intent, educationRequestCode);
				}
				break;
			case R.id.rel_credit_card:
				requestCreditCardAuth();
				break;
		}
	}
	
	/**
	 * Uses the same device and GPS parameters as requestMoxieGrant but a different endpoint. A
	 * reply with result code 1 opens CreditCardAuthActivity with the returned payUrl; any other
	 * code shows the server message.
	 */
	private void requestCreditCardAuth(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("loginInfoId", getLoginInfoId());
		params.put("equipment", LocationUtil.getEquipmentInfoJson(this));
		String gpsString = preferencesHelper.getString("location_info", "");
		String gpsInfo = LocationUtil.toLocationRequestJson(gpsString);
		params.put("gps", gpsInfo);
		VolleyManager.getInstance(this).sendPostRequestToGPS(Constant.getInstance().dataUrl + "app/tonglian/creditgrant", params, true, false,
				CreditCardAuthResponse.class, this);
	}
	
	/**
	 * Shows the text in a NotiDialog with a single OK button and no listener attached to it.
	 */
	private void showMessageDialog(String text) {
		NotiDialog dialog = new NotiDialog(this);
		dialog.show();
		dialog.setContentText(text);
		dialog.showKnowButton(getResources().getString(R.string.ok));
		dialog.setKnowClickListener(null);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// EducationActivity sets a non-null empty Intent only after a successful submission.
		// Backing out returns null data and skips this reload, though onResume still reloads.
		if (data != null) {
			if (requestCode == educationRequestCode) {
				loadIncreaseInfo();
			}
		}
	}

	@Override
	public void onXSDRequestError(Object error) {

	}

	@Override
	public <T> void onXSDRequestSuccess(final T result) {
		// Each reply type has its own branch; replies whose result code is not 1 leave the rows as
		// they are, except the creditgrant branch, which reports codes 2 and others.
		if(result instanceof QueryincreaseResponse){
			QueryincreaseResponse response=(QueryincreaseResponse)result;
			if(response.getResultCode() == 1){
				final QueryincreaseResponse.QueryincreaseInfo increaseInfo=response.getBody();
				// The education amount is shown as received. Both credit amounts pass through
				// CommonUtils.formatAmount first.
				educationGrantText.setText(String.format(
						getResources().getString(R.string.credit_zgte), increaseInfo.getEducationGrantAmount()+""));
				creditGrantAmountText.setText(String.format(getResources().getString(R.string.credit_zgte_xyk),
						CommonUtils.formatAmount(increaseInfo.getCreditGrantAmount()+"")));
				creditAuthAmountText.setText(String.format(
						getResources().getString(R.string.credit_zgte), CommonUtils.formatAmount(increaseInfo.getCreditAuthAmount()+"")));
				// The flags stored here are what onClick checks before acting on a row tap.
				creditGrantFlag=increaseInfo.getIsCreditGrant();
				educationGrantFlag=increaseInfo.getIsEducationGrant();
				// Credit card auth status 0 offers authorisation and keeps the row tappable.
				// Status 1 marks it done and disables the row. Any other value shows a red label
				// and leaves the row tappable.
				if(increaseInfo.getCreditAuthStatus()==0){
					creditAuthStatusText.setTextColor(getResources().getColor(R.color.auxiliary_grey_color));
					creditAuthStatusText.setText(getResources().getString(R.string.credit_qrz));
					creditAuthLayout.setClickable(true);
				}else if(increaseInfo.getCreditAuthStatus()==1){
					creditAuthStatusText.setTextColor(getResources().getColor(R.color.auxiliary_grey_color));
					creditAuthStatusText.setText(getResources().getString(R.string.already_certified));
					creditAuthLayout.setClickable(false);
				}else{
					creditAuthStatusText.setTextColor(getResources().getColor(R.color.main_theme_red));
					creditAuthStatusText.setText(getResources().getString(R.string.xsd_id_desc09));
					creditAuthLayout.setClickable(true);
				}
				// Education status 0 and 3 keep the row tappable with its grant view visible; 1
				// and 2 hide that view and disable the row. Values outside 0 to 3 leave the
				// previous state untouched.
				if(increaseInfo.getEducationGrantStatus()==0){//去申请
					educationGrantView.setVisibility(View.VISIBLE);
					educationStatusText.setTextColor(getResources().getColor(R.color.auxiliary_grey_color));
					educationStatusText.setText(getResources().getString(R.string.credit_qsq));
					educationGrantLayout.setClickable(true);
				}else if(increaseInfo.getEducationGrantStatus()==1){
					educationGrantView.setVisibility(View.GONE);
					educationStatusText.setTextColor(getResources().getColor(R.color.auxiliary_grey_color));
					educationStatusText.setText(getResources().getString(R.string.credit_qsz) + "...");
					educationGrantLayout.setClickable(false);
				}else if(increaseInfo.getEducationGrantStatus()==2){//已申请
					educationGrantView.setVisibility(View.GONE);
					educationStatusText.setTextColor(getResources().getColor(R.color.auxiliary_grey_color));
					educationStatusText.setText(getResources().getString(R.string.credit_ysq));
					educationGrantLayout.setClickable(false);
				}else if(increaseInfo.getEducationGrantStatus()==3){//申请失败
					educationGrantView.setVisibility(View.VISIBLE);
					educationStatusText.setTextColor(getResources().getColor(R.color.main_theme_red));
					educationStatusText.setText(getResources().getString(R.string.credit_sqsb));
					educationGrantLayout.setClickable(true);
				}
				// Credit grant status uses the same 0 to 3 mapping as the education row, plus 4
				// (expired), which keeps the row tappable with a red label. Unlisted values change
				// nothing.
				if(increaseInfo.getCreditGrantStatus()==0){//去申请
					creditGrantView.setVisibility(View.VISIBLE);
					creditGrantStatusText.setTextColor(getResources().getColor(R.color.auxiliary_grey_color));
					creditGrantStatusText.setText(getResources().getString(R.string.credit_qsq));
					creditGrantLayout.setClickable(true);
				}else if(increaseInfo.getCreditGrantStatus()==1){
					creditGrantView.setVisibility(View.GONE);
					creditGrantStatusText.setTextColor(getResources().getColor(R.color.auxiliary_grey_color));
					creditGrantStatusText.setText(getResources().getString(R.string.credit_qsz) + "...");
					creditGrantLayout.setClickable(false);
				}else if(increaseInfo.getCreditGrantStatus()==2){//已申请
					creditGrantView.setVisibility(View.GONE);
					creditGrantStatusText.setTextColor(getResources().getColor(R.color.auxiliary_grey_color));
					creditGrantStatusText.setText(getResources().getString(R.string.credit_ysq));
					creditGrantLayout.setClickable(false);
				}else if(increaseInfo.getCreditGrantStatus()==3){//申请失败
					creditGrantView.setVisibility(View.VISIBLE);
					creditGrantStatusText.setTextColor(getResources().getColor(R.color.strong_red_color));
					creditGrantStatusText.setText(getResources().getString(R.string.credit_sqsb));
					creditGrantLayout.setClickable(true);
				}else if(increaseInfo.getCreditGrantStatus()==4){//申请过期
						creditGrantView.setVisibility(View.VISIBLE);
						creditGrantStatusText.setTextColor(getResources().getColor(R.color.main_theme_red));
						creditGrantStatusText.setText(getResources().getString(R.string.credit_sqgq));
						creditGrantLayout.setClickable(true);
				}
			}
		}else if(result instanceof MoxieCreditgrantResponse){
			MoxieCreditgrantResponse moxieCreditgrantResponse=(MoxieCreditgrantResponse)result;
			// Result code 1 starts the SDK email flow with emailId as the user id. Code 2 shows
			// the message in a dialog; any other code shows it in a toast.
			if (moxieCreditgrantResponse.getResultCode() == 1) {
				emailId = moxieCreditgrantResponse.getBody().getEmailId();
				MxParam mxParam = new MxParam();
				mxParam.setUserId(emailId);
				// testMode decides which configured API key the SDK receives.
				if (Constant.getInstance().testMode) {
					mxParam.setApiKey(ConfigConstant.moxieTestKey);
				} else {
					mxParam.setApiKey(ConfigConstant.moxieReleaseKey);
				}
				mxParam.setBannerBgColor("#292d34");
				mxParam.setBannerTxtColor("#ffffff");
				mxParam.setAgreementUrl(ConfigConstant.agreementUrl);
				mxParam.setAgreementEntryText("用户使用协议");
				mxParam.setFunction("email");
				MoxieSDK.getInstance().start(this, mxParam, new MoxieCallBack() {
					@Override
					public boolean callback(MoxieContext moxieContext, MoxieCallBackData callBackData) {
						if (callBackData != null) {
							if (callBackData.getCode() != -1) {
								// 除 -1 以外的结果都上报给服务器
								reportMoxieResult(callBackData.getCode() + "");
							}
							// For example, with code 1 the result is first reported via
							// reportMoxieResult, then the SDK context is finished and true is
							// returned. Other codes fall through to return false after any report.
							if (callBackData.getCode() == 1) {
								moxieContext.finish();
								return true;
							}
						}
						return false;
					}

					@Override
					public boolean onError(MoxieContext context, int errorCode, Throwable throwable) {
						// Error code 1 is answered with true here. Every other code is passed to
						// MoxieCallBack's own onError.
						if (errorCode == 1) {
							return true;
						}
						return super.onError(context, errorCode, throwable);
					}
				});

			}else if(moxieCreditgrantResponse.getResultCode() == 2){
				showMessageDialog(moxieCreditgrantResponse.getMessage());
			}else{
				ToastUtil.showErrorMessage(this, moxieCreditgrantResponse.getMessage());
			}
		}else if(result instanceof MoxieCreditreturnResponse){
			MoxieCreditreturnResponse moxieCreditreturnResponse=(MoxieCreditreturnResponse)result;
			// A successful report reloads queryincrease, so the credit grant row shows the
			// server's updated status.
			if(moxieCreditreturnResponse.getResultCode() == 1){
				loadIncreaseInfo();
			}
		}
		if(result instanceof CreditCardAuthResponse){
			CreditCardAuthResponse creditCardAuthResponse=(CreditCardAuthResponse)result;
			// The screen is started without a request code, so its outcome reaches this activity
			// only through the onResume reload.
			if(creditCardAuthResponse.getResultCode() == 1){
				Intent intent=new Intent(this,CreditCardAuthActivity.class);
				intent.putExtra("payUrl", creditCardAuthResponse.getBody().getPayUrl());
				startActivity(intent);
			}else{
				showMessageDialog(creditCardAuthResponse.getMessage());
			}
		}
	}

}
