/*
 * Confirms a loan before submission: it takes the amount, term, purpose and loan parameters from
 * the intent, shows the fee, arrival amount and linked card, and renders the agreement text with
 * four tappable links that open web pages. The next button branches on the card's agreement
 * status: it submits the loan, starts card signing, or shows a dialog that leads to signing or a
 * one-cent verification debit. Each server call passes this activity as callback, and
 * onXSDRequestSuccess dispatches on the response type. When the signing page returns data, the
 * loan parameters are fetched again and redrawn by showLoanInfo. A successful confirm hands
 * loanInfo to BorrowCommitActivity and closes this screen.
 */
package com.bribetro.azlds.activity.xsdborrow.borrow;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.activity.common.webview.WebViewActivity;
import com.bribetro.azlds.activity.common.webview.XSDWebViewActivity;
import com.bribetro.azlds.common.CommonUtils;
import com.bribetro.azlds.common.constant.ConfigConstant;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.constant.H5UrlConstant;
import com.bribetro.azlds.common.utils.ActivityTools;
import com.bribetro.azlds.common.utils.LocationUtil;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.common.widget.NotiDialog;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.response.BorrowConfirmloanResponse;
import com.bribetro.azlds.volley.response.BorrowLoanResponse;
import com.bribetro.azlds.volley.response.BorrowLoanResponse.BorrowLoanInfo;
import com.bribetro.azlds.volley.response.JdPayResponse;
import com.bribetro.azlds.volley.response.JdSignResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 借款申请页面
 */
public class BorrowConfirmActivity extends BaseActivity implements OnClickListener,IRequestResultXSDCb{
	private RelativeLayout addBankLayout,//添加银行卡
						   selectedBankLayout;//选择银行卡
	private ImageView bankIcon;//本行银行图标
	private TextView bankNameText,//选择的银行卡信息
					 borrowMoneyText,//借款金额
					 feeDetailText,//费用明细
					 periodsText,//借款期限
					 arrivalAmountText,//实际到账
					 firstPeriodAmountText,//首期还款金额
					 repaymentPlanText,//查看详情
					 agreementText;
					 
	private Button nextButton;//下一步
	private LinearLayout repaymentLayout;
	/**
	 * Set from the intent, then replaced when a requestLoan response has a body; showLoanInfo,
	 * onClick and confirmLoan all read it.
	 */
	private BorrowLoanInfo loanInfo;//借款参数
	/**
	 * Passed to startActivityForResult for the signing web page; onActivityResult matches on it.
	 */
	private int signRequestCode = 101;//用于签约H5交互
	/**
	 * Raw intent values; periods is sent unchanged to the server, and each agreement link converts
	 * it to the form its URL needs.
	 */
	private String borrowMoney,periods;
	/**
	 * Defaults to 0 when the caller passes none; sent as a string in confirmLoan.
	 */
	private int purposeCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_borrow_confirm);
		bindViews();
		initData();
	}

	//绑定控件
	private void bindViews() {
		setTitleText(getResources().getString(R.string.xsd_borrow_money));
		
		findViewById(R.id.add_bank_btn).setOnClickListener(this);
		nextButton = (Button)findViewById(R.id.button_next);
		nextButton.setOnClickListener(this);
		findViewById(R.id.ckxq_txt).setOnClickListener(this);
		
		borrowMoneyText = (TextView)findViewById(R.id.borrow_money_txt);
		feeDetailText = (TextView)findViewById(R.id.fymx_txt);
		periodsText = (TextView)findViewById(R.id.jdj_txt);
		arrivalAmountText = (TextView)findViewById(R.id.sjdz_txt);
		repaymentLayout = (LinearLayout)findViewById(R.id.hk_linear);
		firstPeriodAmountText = (TextView)findViewById(R.id.schk_txt);
		repaymentPlanText = (TextView)findViewById(R.id.ckxq_txt);
		
		selectedBankLayout = (RelativeLayout)findViewById(R.id.sel_bank_relative);
		bankIcon = (ImageView)findViewById(R.id.img1);
		bankNameText = (TextView)findViewById(R.id.bank_name_txt);
		addBankLayout = (RelativeLayout)findViewById(R.id.add_bank_relative);
		agreementText = (TextView)findViewById(R.id.xysm_txt);
		
	}
	
	//初始化数据
	private void initData() {
		loanInfo = (BorrowLoanInfo) getIntent().getSerializableExtra("borrowLoanInfo");
		borrowMoney = getIntent().getStringExtra("bMoney");
		periods = getIntent().getStringExtra("periods");
		purposeCode = getIntent().getIntExtra("purposeCode", 0);
		// The span offsets below are character indices into the borrow_xysm string, so they must
		// match its text; an end beyond the string length makes setSpan throw.
		String agreementStr = getString(R.string.borrow_xysm);
		SpannableString spanStr = new SpannableString(agreementStr);
		spanStr.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.main_color));
				ds.setUnderlineText(false); //去掉下划线
			}
			
			@Override
			public void onClick(View v) {
				// Maps the term code to a number of months or days, e.g. "6M" gives 6 and "14D"
				// gives 14; any other value, such as a Chinese form, leaves 0.
				int bTime = 0;
				if("3M".equals(periods)){
					bTime = 3;
				}else if("6M".equals(periods)){
					bTime = 6;
				}else if("12M".equals(periods)){
					bTime = 12;
				}else if("7D".equals(periods)){
					bTime = 7;
				}else if("14D".equals(periods)){
					bTime = 14;
				}else if("21D".equals(periods)){
					bTime = 21;
				}
				
				Bundle bundle = new Bundle();
				// With borrowMoney "1000" and periods "6M", the login id is appended, then
				// "&amount=1000&periods=6".
				bundle.putString("url", H5UrlConstant.LOAN_AGREEMENT_URL + getLoginInfoId() + "&amount=" + borrowMoney + "&periods=" + bTime);
				bundle.putString("title", "");
				ActivityTools.startActivityWithBundle(BorrowConfirmActivity.this, WebViewActivity.class, bundle);
				
			}
		}, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.main_color));
				ds.setUnderlineText(false); //去掉下划线
			}

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("url", H5UrlConstant.SERVICE_AGREEMENT_URL + getLoginInfoId());
				bundle.putString("title", "");
				ActivityTools.startActivityWithBundle(BorrowConfirmActivity.this, WebViewActivity.class, bundle);
			}
		}, 22, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.main_color));
				ds.setUnderlineText(false); //去掉下划线
			}

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("url", H5UrlConstant.AUTHORIZATION_AGREEMENT_URL + getLoginInfoId());
				bundle.putString("title", "");
				ActivityTools.startActivityWithBundle(BorrowConfirmActivity.this, WebViewActivity.class, bundle);
			}
		}, 32, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.main_color));
				ds.setUnderlineText(false); //去掉下划线
			}

			@Override
			public void onClick(View v) {
				// Turns a Chinese unit into code form, e.g. "14天" becomes "14D" and "3个月" becomes
				// "3M"; values already in code form pass through unchanged.
				String periodsParam = periods;
				if(periodsParam.contains("天")){
					periodsParam = periodsParam.replace("天", "D");
				}else if(periodsParam.contains("个月")){
					periodsParam = periodsParam.replace("个月", "M");
				}
				
				Bundle bundle = new Bundle();
				bundle.putString("url", H5UrlConstant.REPAYMENT_AGREEMENT_URL + getLoginInfoId() + "&amount=" + borrowMoney + "&periods=" + periodsParam);
				bundle.putString("title", "");
				ActivityTools.startActivityWithBundle(BorrowConfirmActivity.this, WebViewActivity.class, bundle);
			}
		}, 44, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementText.setText(spanStr);
		// Without a link movement method, the clickable spans receive no taps.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		
		showLoanInfo();
	}
	
	//加载借款参数
	private void showLoanInfo() {
		// Called both at startup and after a refreshed requestLoan response, so every branch below
		// sets visibility explicitly.
		borrowMoneyText.setText(loanInfo.getApplyAmount() + "");
		feeDetailText.setText(String.format(getResources().getString(R.string.borrow_fymx), loanInfo.getFeeDetail()));
		periodsText.setText(loanInfo.getPeriods());
		// Amounts of 3000 or more show the instalment block with the formatted first payment and
		// hide the fee line; smaller amounts hide the block and label the arrival amount as net of
		// deducted fees.
		if(loanInfo.getApplyAmount() >= 3000){
			repaymentLayout.setVisibility(View.VISIBLE);
			feeDetailText.setVisibility(View.GONE);
			firstPeriodAmountText.setText("￥" + CommonUtils.formatAmount(String.valueOf(loanInfo.getFirstPeriodAmount())));
			arrivalAmountText.setText("￥" + CommonUtils.formatAmount(String.valueOf(loanInfo.getArrivalAmount())));
		}else{
			repaymentLayout.setVisibility(View.GONE);
			arrivalAmountText.setText("￥" + loanInfo.getArrivalAmount() + "(预扣信审费和服务费后)");
		}
		
		// Only status 3 counts as having no usable card: the add-card layout replaces the card
		// row, and the next button gets the grey style and stops taking clicks.
		if(loanInfo.getAgreementStatus() != 3){
			selectedBankLayout.setVisibility(View.VISIBLE);
			addBankLayout.setVisibility(View.GONE);
			nextButton.setBackgroundResource(R.drawable.blue_btn_selector);
			nextButton.setClickable(true);

			String cardType = loanInfo.getCardType().equals("CR") ? "信用卡" : "借记卡";
			// Finds the first table row whose column 2 equals the bank code and uses column 0,
			// parsed as an int, as the icon resource; if none matches, the icon keeps its previous
			// background.
			for (int i = 0; i < ConfigConstant.BANK_TABLE.length; i++) {
				if (ConfigConstant.BANK_TABLE[i][2].toString().equals(loanInfo.getBankCode())) {
					bankIcon.setBackgroundResource(Integer.parseInt(ConfigConstant.BANK_TABLE[i][0].toString()));
					break;
				}
			}

			bankNameText.setText(loanInfo.getBankName() + " " + cardType + "（" + loanInfo.getBankAccountNo() + "）");
		}else{
			selectedBankLayout.setVisibility(View.GONE);
			addBankLayout.setVisibility(View.VISIBLE);
			nextButton.setBackgroundResource(R.drawable.btn_hui_selector);
			nextButton.setClickable(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_bank_btn://添加银行卡			
			requestJdSign();
			break;
		case R.id.ckxq_txt://查看详情
			// The plan dialog opens only when the plan list is not null; it is shown before it is
			// filled.
			List<BorrowLoanInfo.RepayPlan> repayPlans = loanInfo.getRepayPlan();
			if(repayPlans != null){
				RepaymentPlanDialog dialog = new RepaymentPlanDialog(this, R.style.NotiDialog);
				dialog.show();
				dialog.showRepaymentPlan(this, loanInfo.getInterest() + "", loanInfo.getPeriods(), loanInfo.getManageFee(), repayPlans);
				dialog.setCloseListener(null);
			}
			break;
		case R.id.button_next://下一步
			// Status 2 submits the loan directly and status 3 starts signing; any other status
			// goes to showNotiDialog, which fills in its own texts only for 0 and 1.
			if(loanInfo.getAgreementStatus() == 2){
				confirmLoan();
			}else if(loanInfo.getAgreementStatus() == 3){
				requestJdSign();
			}else{
				showNotiDialog("", "", "", loanInfo.getAgreementStatus());
			}
			break;
		default:
			break;
		}
	}
	
	//提示dialog
	private void showNotiDialog(String content, String title, String confirmBtn, final int status) {
		// For statuses 0 and 1 the passed texts are replaced; for the others the caller's texts
		// are used as given.
		if(status == 0){//银行卡未签约
			content = "请先完成银行卡的签约，并扣款1分钱完成银行卡认证";
			title = "银行卡未签约";
			confirmBtn = "去签约";
		}else if(status == 1){//银行卡验证未通过
			content = "为验证您的银行卡可正常赎回，会从银行卡扣除1分钱，以完成验证";
			title = "扣款提示";
			confirmBtn = "允许";
		}
		
		NotiDialog dialog = new NotiDialog(BorrowConfirmActivity.this);
		dialog.show();
		// An empty title shows the content alone.
		if(!TextUtils.isEmpty(title)){
			dialog.setTitleText(title);
			dialog.setContentText(content);
		}else{
			dialog.showContentWithoutTitle(content);
		}
		
		// Status 4 follows a successful debit and gives a single button that submits the loan.
		// Other statuses get confirm and cancel buttons: confirm starts signing for 0, a new debit
		// for 1 or 5, and does nothing for any other status.
		if(status == 4){
			dialog.showKnowButton(confirmBtn);
			dialog.setKnowClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmLoan();
				}
			});
		}else{
			dialog.showConfirmButtons(confirmBtn);
			dialog.setConfirmClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(status == 0){//银行卡未签约
						requestJdSign();
					}else if(status == 1){//银行卡验证未通过
						requestJdPay();
					}else if(status == 5){//重新申请
						requestJdPay();
					}
				}
			}).setCancelClickListener(null);
		}
	}
	
	//银行卡认证
	private void requestJdPay(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("loginInfoId", getLoginInfoId());
		
		// Posts only the login id; the JdPayResponse returns through onXSDRequestSuccess.
		VolleyManager.getInstance(this).sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/jd/pay",
				params, true, false, JdPayResponse.class, this);
	}
	
	//请求银行卡签约
	private void requestJdSign(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("loginInfoId", getLoginInfoId());
		
		// The JdSignResponse returns through onXSDRequestSuccess, which opens the signing page it
		// carries.
		VolleyManager.getInstance(this).sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/jd/sign",
				params, true, false, JdSignResponse.class, this);
	}
	
	//借款
	private void confirmLoan() {
		// Sends the amount from loanInfo rather than the intent's borrowMoney, together with
		// device info and the location last stored under "location_info" in preferences.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("loginInfoId", getLoginInfoId());
		params.put("borrowAmount", loanInfo.getApplyAmount());
		params.put("periods", periods);
		params.put("equipment",LocationUtil.getEquipmentInfoJson(this));
		params.put("gps",LocationUtil.toLocationRequestJson(preferencesHelper.getString("location_info","")));
		params.put("purposeCode", purposeCode + "");
		
		VolleyManager.getInstance(this).sendPostRequestToGPS(Constant.getInstance().dataUrl + "app/borrow/confirmloan", params, true, false, BorrowConfirmloanResponse.class, this);
	}
	
	//借款参数
	private void requestLoan() {
		// Re-requests the loan parameters with the intent's amount and term; the
		// BorrowLoanResponse replaces loanInfo and redraws the screen.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("loginInfoId", getLoginInfoId());
		params.put("borrowAmount", borrowMoney);
		params.put("periods", periods);
		params.put("equipment",LocationUtil.getEquipmentInfoJson(this));
		params.put("gps",LocationUtil.toLocationRequestJson(preferencesHelper.getString("location_info","")));
		
		VolleyManager.getInstance(this).sendPostRequestToGPS(Constant.getInstance().dataUrl + "app/borrow/loan", params, true, false, BorrowLoanResponse.class, this);
	}
	
	@Override
	public <T> void onXSDRequestSuccess(T response) {
		// A result code of 1 means success for every response type handled here.
		if (response instanceof JdPayResponse) {
			JdPayResponse result = (JdPayResponse)response;
			if (result.getResultCode() == 1) {
				// The dialog's single button calls confirmLoan itself. Setting status 2 locally
				// also lets the next button submit the loan without another server round-trip.
				showNotiDialog("扣款成功", "", getResources().getString(R.string.ok), 4);
				loanInfo.setAgreementStatus(2);
			} else {
				showNotiDialog("添加的银行卡未完成扣款，请重新申请扣款1分钱，以完成验证", "扣款失败", "重试", 5);
			}
		} else if (response instanceof JdSignResponse) {
			JdSignResponse result = (JdSignResponse)response;
			if (result.getResultCode() == 1) {//跳到H5银行卡签约
				Bundle bundle = new Bundle();
				bundle.putString("url", result.getBody().getSignUrl());
				bundle.putString("title","");
				
				Intent intent = new Intent(this, XSDWebViewActivity.class);
				intent.putExtras(bundle);
				// The matching result arrives in onActivityResult under signRequestCode.
				startActivityForResult(intent, signRequestCode);
			} else {
				ToastUtil.showErrorToast(this, result.getMessage());
			}
		} else if (response instanceof BorrowConfirmloanResponse) {
			BorrowConfirmloanResponse result = (BorrowConfirmloanResponse)response;
			if (result.getResultCode() == 1) {
				Bundle bundle = new Bundle();
				// Passes the current loanInfo, possibly refreshed after signing, to the result
				// screen; finish() keeps back navigation from returning here.
				bundle.putSerializable("borrowLoanInfo", loanInfo);
				ActivityTools.startActivityWithBundle(this, BorrowCommitActivity.class, bundle);
				finish();
			} else {
				ToastUtil.showErrorToast(this, result.getMessage());
			}
		} else if (response instanceof BorrowLoanResponse) {
			BorrowLoanResponse result = (BorrowLoanResponse)response;
			if (result.getResultCode() == 1) {
				// A success with no body keeps the previous loan info on screen.
				if(result.getBody() != null){
					loanInfo = result.getBody();
					showLoanInfo();
				}
			} else {
				ToastUtil.showErrorToast(this, result.getMessage());
			}
		}
	}

	@Override
	public void onXSDRequestError(Object response) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code and non-null data are checked, not resultCode, so any data returned
		// by the signing page triggers a refresh of the loan parameters.
		if (data != null && requestCode == signRequestCode) {
			requestLoan();
		}
	}
	
}
