/*
 * Login screen with two modes, account/password and SMS code, that share one submit button. Every
 * submit or resend first posts the phone number and a token key to the same token endpoint. The
 * response class passed with that request tells onXSDRequestSuccess which follow-up request to
 * send. A successful login response stores the user id, token and phone in preferences, remembers
 * the phone for prefilling, and finishes with RESULT_OK. A successful code request starts a
 * one-second Timer whose ticks reach the label through uiHandler, and a receiver registered on
 * each resume fills the code field from incoming SMS.
 */
package com.bribetro.azlds.activity.my.usermanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.common.CommonUtils;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.utils.BqsDfSdkUtil;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.common.utils.VerificationUtil;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.response.VerifyCodeResponse;
import com.bribetro.azlds.volley.response.xsdborrow.BqsInfoGetVerifyCodeResponse;
import com.bribetro.azlds.volley.response.xsdborrow.BqsInfoLoginResponse;
import com.bribetro.azlds.volley.response.xsdborrow.BqsInfoPhoneSmsLoginResponse;
import com.bribetro.azlds.volley.response.xsdborrow.BqsInfoResponse;
import com.bribetro.azlds.volley.response.xsdborrow.LoginXsdResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity implements TextWatcher,View.OnClickListener, IRequestResultXSDCb {
	/**
	 * With 61, the first tick shows 60 and the 60th shows 1; the 61st tick ends the countdown.
	 */
	private static final int resendCountdownSeconds = 61;// 验证码重发倒计时秒数

	/**
	 * Set only by the two tab clicks; updateNextButtonState and the next_ok branch both read it to
	 * pick which input pair matters.
	 */
	private int loginMode = 0;// 默认帐号登录模式 -- 1:短信验证登录模式
	/**
	 * Incremented on the Timer thread and read on the main thread for the label; reset to 0 before
	 * each startCountdown.
	 */
	private int countdownSeconds = 0;// 倒计时的秒数
	
	RelativeLayout topLayout;

	/**
	 * 帐号密码登录相关的控件
	 */
	private EditText phoneInput,passwordInput;
	private Button nextButton;
	/**
	 * phoneNumber is set at click time and read again by the follow-up requests after the token
	 * reply, so it must still hold the submitted value then.
	 */
	private String phoneNumber, password;
	
	/**
	 * 手机动态验证码登录相关的控件
	 */
	private LinearLayout accountLoginLayout,smsLoginLayout,accountTab,sendAgainLayout;
	private RelativeLayout smsTab;
	private TextView accountTabText,smsTabText,sendCodeText;
	private View accountTabLine,smsTabLine;
	private EditText smsPhoneInput, smsCodeInput;
	private String smsCode;

	private BroadcastReceiver smsReceiver;
	private IntentFilter smsFilter;
	
	private Timer countdownTimer;
	private TimerTask countdownTask;
	/**
	 * Message codes: 0 is a countdown tick, 1 ends the countdown, and 2 carries an SMS code under
	 * the "messagecode" key. Timer ticks run off the main thread, so their view updates are posted
	 * here.
	 */
	private Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 验证码开始倒计时
				// Example: at countdownSeconds 1 this appends 60 and a closing ")".
				sendCodeText.setText(getString(R.string.re_send_code)
						+ (resendCountdownSeconds - countdownSeconds) + ")");
				sendCodeText.setTextColor(getResources().getColor(R.color.auxiliary_grey_color));
				break;
			case 1:// 验证码倒计时结束
				sendAgainLayout.setEnabled(true);
				sendCodeText.setText(R.string.user_txt10);
				sendCodeText.setTextColor(getResources().getColor(R.color.main_color));
				// Cancels the Timer so no further ticks arrive after the label is reset.
				stopCountdown();
				break;
			case 2:// 获取短信验证码
				Bundle bundle = msg.getData();
				String codeStr = bundle.getString("messagecode");
				// setText fires afterTextChanged, so the button state updates as if the user had
				// typed the code.
				smsCodeInput.setText(codeStr);
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityManager.addActivity(this);
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Binding and receiver registration run on every resume, not once in onCreate;
		// registerSmsReceiver drops the previous receiver first.
		bindViews();
		initTitleBar();
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		topLayout = (RelativeLayout) findViewById(R.id.rl_top);
		
		// 帐号登录
		nextButton = (Button) findViewById(R.id.next_ok);
		nextButton.setOnClickListener(this);
		// Stays unclickable until updateNextButtonState sees both fields of the current mode
		// non-empty.
		nextButton.setClickable(false);
		
		findViewById(R.id.wjmm_txt).setOnClickListener(this);
		
		phoneInput = (EditText) findViewById(R.id.editText_phone);
		phoneInput.addTextChangedListener(this);
		
		passwordInput = (EditText) findViewById(R.id.editText_pwd);
		passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordInput.addTextChangedListener(this);
		
		 //edittext不接受空格输入
		 InputFilter filter = new InputFilter(){
			@Override
			public CharSequence filter(CharSequence source, int start,
					int end, Spanned dest, int dstart, int dend) {
				// Only an inserted chunk equal to a single space is replaced with nothing.
				// Returning null keeps the input as typed, so pasted text of several characters is
				// kept even if it contains spaces.
				if (source.equals(" ")){
						return "";
				}else
					return null;
			}};
		passwordInput.setFilters(new InputFilter[]{filter});
		
		//当手机号存储之后，自动填充手机号TextView
		if (!TextUtils.isEmpty(noClearPreferencesHelper.getString("next_mobilePhone", ""))) {
			phoneInput.setText(noClearPreferencesHelper.getString("next_mobilePhone", ""));
			// The cursor moves to the end only for prefilled values of 11 characters or fewer.
			if (phoneInput.getText().length() <= 11) {
				phoneInput.setSelection(phoneInput.getText().length());
			}
		}
		
		//显示键盘
		CommonUtils.showSoftInput(this, phoneInput);
		
		// 短信登录
		accountLoginLayout = (LinearLayout) findViewById(R.id.zh_login_linear);
		smsLoginLayout = (LinearLayout) findViewById(R.id.dx_login_linear);

		accountTab = (LinearLayout) findViewById(R.id.zh_linear);
		accountTab.setOnClickListener(this);
		
		smsTab = (RelativeLayout) findViewById(R.id.dx_linear);
		smsTab.setOnClickListener(this);

		accountTabText = (TextView) findViewById(R.id.zh_login_txt);
		smsTabText = (TextView) findViewById(R.id.dx_login_txt);
		accountTabLine = findViewById(R.id.zh_login_view);
		smsTabLine = findViewById(R.id.dx_login_view);
		sendCodeText = (TextView) findViewById(R.id.send_code);
		sendAgainLayout = (LinearLayout) findViewById(R.id.verify_send_again);
		sendAgainLayout.setOnClickListener(this);
		
		smsPhoneInput = (EditText) findViewById(R.id.editText_dx_phone);
		smsPhoneInput.addTextChangedListener(this);
		smsCodeInput = (EditText) findViewById(R.id.editText_dxyzm);
		smsCodeInput.addTextChangedListener(this);
		
		findViewById(R.id.left_rl).setOnClickListener(this);
		findViewById(R.id.top_bar_left_btn).setOnClickListener(this);
		findViewById(R.id.right_rl).setOnClickListener(this);
		findViewById(R.id.top_bar_right_btn_ex).setOnClickListener(this);
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		//登录
		setTitleText(getString(R.string.login));
		registerSmsReceiver();
	}

	/**
	 * 注册广播监听短信
	 */
	private void registerSmsReceiver() {
		// 重新注册前先注销之前的广播，避免泄漏
		if (smsReceiver != null) {
			// Without this, each resume would leave the earlier receiver registered, and no field
			// would hold it for onDestroy to unregister.
			unregisterReceiver(smsReceiver);
		}
		smsFilter = new IntentFilter();
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// The highest priority puts this receiver first among ordered receivers of the broadcast.
		smsFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Each raw PDU in the "pdus" extra is converted and checked on its own, so a
				// multi-part message is parsed part by part.
				Object[] pdus = (Object[]) intent.getExtras().get("pdus");
				for (Object pdu : pdus) {
					byte[] pdusmessage = (byte[]) pdu;
					SmsMessage sms = SmsMessage.createFromPdu(pdusmessage);
					String message = sms.getMessageBody(); // 短信内容
					String sender = sms.getOriginatingAddress(); // 发送方号码
					// Messages with an empty sender are ignored, and a message is posted only when
					// extractVerifyCode returns non-empty text.
					if (!TextUtils.isEmpty(sender)) {
						String codeStr = VerificationUtil.extractVerifyCode(message);
						if (!TextUtils.isEmpty(codeStr)) {
							Message msg = new Message();
							msg.what = 2;
							Bundle bundle = new Bundle();
							bundle.putString("messagecode", codeStr);
							msg.setData(bundle);
							uiHandler.sendMessage(msg);
						}
					}
				}
			}
		};
		registerReceiver(smsReceiver, smsFilter);
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.left_rl:
		case R.id.top_bar_left_btn:
			finish();//关闭页面 
			break;
		case R.id.right_rl:			
		case R.id.top_bar_right_btn_ex:// 注册
			// Register and forgot-password both use request code 1, and onActivityResult handles
			// them alike.
			Bundle bundle = new Bundle();
			bundle.putInt("status", 1);
			Intent intent = new Intent(LoginActivity.this,RegisterActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent,1);// 激活注册界面
			break;
			
		case R.id.zh_linear:// 帐号登录
			loginMode = 0;// 帐号登录
			accountLoginLayout.setVisibility(View.VISIBLE);// 显示帐号登录界面
			smsLoginLayout.setVisibility(View.GONE);// 隐藏短信验证登录界面
			// Switching tabs calls updateNextButtonState, because the other pair of fields now
			// decides whether the button is enabled.
			phoneInput.setFocusable(true);
			phoneInput.requestFocus();
			accountTabText.setTextColor(getResources().getColor(R.color.main_color));
			smsTabText.setTextColor(getResources().getColor(R.color.auxiliary_grey_color));
			accountTabLine.setBackgroundResource(R.color.main_color);
			smsTabLine.setBackgroundResource(R.color.line_color);
			updateNextButtonState();
			break;
		case R.id.dx_linear:// 短信验证码登录
			loginMode = 1;//短信验证码登录模式
			accountLoginLayout.setVisibility(View.GONE);// 隐藏帐号登录界面
			smsLoginLayout.setVisibility(View.VISIBLE);// 显示短信验证登录界面
			smsPhoneInput.setFocusable(true);
			smsPhoneInput.requestFocus();
			accountTabText.setTextColor(getResources().getColor(R.color.auxiliary_grey_color));
			smsTabText.setTextColor(getResources().getColor(R.color.main_color));
			accountTabLine.setBackgroundResource(R.color.line_color);
			smsTabLine.setBackgroundResource(R.color.main_color);
			updateNextButtonState();
			break;
		case R.id.verify_send_again:// 重新发送短信验证码
			phoneNumber = smsPhoneInput.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				ToastUtil.showToast(LoginActivity.this,getString(R.string.input_phone_number));
				return;
			}
			if (!VerificationUtil.isMobilePhone(phoneNumber)) {
				ToastUtil.showToast(LoginActivity.this,getString(R.string.phone_numbe_is_error));
				return;
			}
			// Stays disabled until the countdown ends, a token or code response fails, or
			// onXSDRequestError runs.
			sendAgainLayout.setEnabled(false);
			// No code is requested directly; the token request carries
			// BqsInfoGetVerifyCodeResponse, and its success calls requestVerifyCode.
			sendTokenRequest("getVerifyCode");
			break;
		case R.id.next_ok:// 帐号和短信登录

			// Checks run in order: empty phone, phone format, then the second field. The first
			// failure shows a toast and returns before any request.
			if (loginMode == 0) {// 帐号密码登录

				phoneNumber = phoneInput.getText().toString().trim();// 获取手机号码
				password = passwordInput.getText().toString().trim();// 获取密码

				if (TextUtils.isEmpty(phoneNumber)) {
					ToastUtil.showToast(LoginActivity.this,getString(R.string.input_phone_number));
					return;
				}
				if (!VerificationUtil.isMobilePhone(phoneNumber)) {
					ToastUtil.showToast(LoginActivity.this,getString(R.string.phone_numbe_is_error));
					return;
				}
				if (TextUtils.isEmpty(password)) {
					ToastUtil.showToast(LoginActivity.this,getString(R.string.input_pwd_tip));
					return;
				}
				sendTokenRequest("login");
			} else {// 短信验证码登录

				phoneNumber = smsPhoneInput.getText().toString().trim();// 手机号码
				smsCode = smsCodeInput.getText().toString().trim();// 短信验证码

				if (TextUtils.isEmpty(phoneNumber)) {
					ToastUtil.showToast(LoginActivity.this,getString(R.string.input_phone_number));
					return;
				}
				if (!VerificationUtil.isMobilePhone(phoneNumber)) {
					ToastUtil.showToast(LoginActivity.this,getString(R.string.phone_numbe_is_error));
					return;
				}
				if (TextUtils.isEmpty(smsCode)) {
					ToastUtil.showToast(LoginActivity.this,getString(R.string.input_code));
					return;
				}
				// After trimming, the code must be exactly 6 characters.
				if (smsCode.length() != 6) {
					ToastUtil.showToast(LoginActivity.this,getString(R.string.input_sure_verifica_code));
					return;
				}
				sendTokenRequest("phoneSmsLogin");
			}

			break;
		case R.id.wjmm_txt:// 忘记密码
			Intent forgetPwdIntent = new Intent(LoginActivity.this,ForgetPwdActivity.class);
			startActivityForResult(forgetPwdIntent, 1);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any non-null result data under request code 1, whatever resultCode is, also closes this
		// screen with RESULT_OK.
		if ((data != null) && (requestCode == 1)) {
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}

	/**
	 * 更新下一步按钮的状态
	 */
	private void updateNextButtonState() {
		if (loginMode == 0) {
			// Only emptiness is checked here; phone format and code length are checked on click.
			if (!TextUtils.isEmpty(phoneInput.getText().toString()) && !TextUtils.isEmpty(passwordInput.getText().toString())) {
				nextButton.setBackgroundResource(R.drawable.blue_round_btn_selector);
				nextButton.setClickable(true);
			} else {
				nextButton.setBackgroundResource(R.drawable.main_btn_no_click);
				nextButton.setClickable(false);

			} 
		} else {
			if (!TextUtils.isEmpty(smsPhoneInput.getText().toString()) && !TextUtils.isEmpty(smsCodeInput.getText().toString())) {
				nextButton.setBackgroundResource(R.drawable.blue_round_btn_selector);
				nextButton.setClickable(true);
			} else {
				nextButton.setBackgroundResource(R.drawable.main_btn_no_click);
				nextButton.setClickable(false);
			} 
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		updateNextButtonState();// 根据登录方式的不同，状态有所不同
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
		// Cancelling the Timer stops its thread from posting ticks to uiHandler after destroy.
		stopCountdown();
	}
	
	/**
	 * 开始倒计时
	 */
	private void startCountdown() {
		sendAgainLayout.setEnabled(false);
		// Cancels any running countdown first, so two timers never increment countdownSeconds
		// together.
		stopCountdown();
		countdownTimer = new Timer();
		countdownTask = new TimerTask() {
			@Override
			public void run() {
				countdownSeconds++;
				if (countdownSeconds == resendCountdownSeconds) {
					uiHandler.sendEmptyMessage(1);
				} else {
					uiHandler.sendEmptyMessage(0);
				}
			}
		};
		// The first tick fires at once and then every 1000 ms; message 1 goes out on the 61st
		// tick.
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	/**
	 * 停止倒计时
	 */
	private void stopCountdown() {
		if (countdownTimer != null) {
			// A cancelled Timer cannot be scheduled again, so both fields are nulled and
			// startCountdown builds new ones.
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}
	
	/**
	 * 获取Token
	 */
	private void sendTokenRequest(String tag) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobilePhone", phoneNumber);
		map.put("tokenKey", BqsDfSdkUtil.getTokenKey(this));
		// All three tags post the same body to the same URL; only the response class differs, and
		// onXSDRequestSuccess branches on it. Any other tag sends nothing, but the key refresh
		// below still runs.
		if ("login".equals(tag)) {
			VolleyManager.getInstance(this).sendPostRequestToXSD(
					Constant.getInstance().dataUrl + "app/bqs/token", map,
					true, false, false, BqsInfoLoginResponse.class, this);
		} else if ("getVerifyCode".equals(tag)) {
			VolleyManager.getInstance(this).sendPostRequestToXSD(
					Constant.getInstance().dataUrl + "app/bqs/token", map,
					true, false, false, BqsInfoGetVerifyCodeResponse.class,
					this);
		} else if ("phoneSmsLogin".equals(tag)) {
			VolleyManager.getInstance(this).sendPostRequestToXSD(
					Constant.getInstance().dataUrl + "app/bqs/token", map,
					true, false, false, BqsInfoPhoneSmsLoginResponse.class,
					this);
		}
		// Runs after the post is queued, so the key already read into the map is the one sent.
		BqsDfSdkUtil.refreshTokenKey(this);
	}
	
	/**
	 * 登入帳號密碼登錄
	 * 
	 */
	private void loginWithPassword() {
		Map<String, String> map = new HashMap<String, String>();
		// Uses the password and phone captured at click time, before the token round trip.
		map.put("password", password);
		map.put("mobilePhone", phoneNumber);

		VolleyManager.getInstance(this).sendPostRequestToXSD(Constant.getInstance().dataUrl
				+ "app/login", map, true, false, LoginXsdResponse.class, this);
	}
	
	
	/**
	 * 获取短信验证码
	 * 
	 */
	private void requestVerifyCode() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobilePhone", phoneNumber);
		map.put("businessType", "7");// 业务类型
		VolleyManager.getInstance(this).sendPostRequestToXSD(
				Constant.getInstance().dataUrl + "app/user/messagecode", map,
				true, false, VerifyCodeResponse.class, this);
	}
	
	
	/**
	 * 手机短信登录
	 * 
	 */
	private void loginWithSmsCode() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobilePhone", phoneNumber);
		map.put("code", smsCode);
		// Only SMS login sends a deviceToken, taken from getPushToken.
		map.put("deviceToken", getPushToken());

		volleyManager.sendPostRequestToXSD(Constant.getInstance().dataUrl
				+ "app/smslogin", map, true, false, LoginXsdResponse.class,
				this);
	}
	
	@Override
	public <T> void onXSDRequestSuccess(T response) {
		// The token responses share BqsInfoResponse, so this check comes first, before the code
		// and login replies.
		if (response instanceof BqsInfoResponse) {
			BqsInfoResponse tokenRes = (BqsInfoResponse) response;
			if ((tokenRes != null) && (tokenRes.getResultCode() == 1)) {
				
				if (response instanceof BqsInfoLoginResponse) {// 获取Token:登录
					loginWithPassword();
				} else if (response instanceof BqsInfoGetVerifyCodeResponse) {// 获取短信验证码
					requestVerifyCode();
				} else if (response instanceof BqsInfoPhoneSmsLoginResponse) {// 快捷登录
					loginWithSmsCode();
				}
				
			} else {
				// A failed token reply re-enables resend in every flow, including the password
				// login.
				sendAgainLayout.setEnabled(true);
				ToastUtil.showToast(LoginActivity.this, tokenRes.getMessage());
			}
		} else if (response instanceof VerifyCodeResponse) {// 短信验证码
			VerifyCodeResponse smsRes = (VerifyCodeResponse) response;
			if ((smsRes != null) && (smsRes.getResultCode() == 1)) {
				CommonUtils.showSoftInput(LoginActivity.this,smsCodeInput);// 输入验证码
				// Resetting to 0 restarts the label at 60 for each new code.
				countdownSeconds = 0;// 重置计时
				startCountdown();
			} else {
				sendAgainLayout.setEnabled(true);
				ToastUtil.showToast(LoginActivity.this, smsRes.getMessage());
			}
		} else if(response instanceof LoginXsdResponse){

			LoginXsdResponse loginXsdResponse = (LoginXsdResponse) response;
			if((loginXsdResponse !=null) && (loginXsdResponse.getResultCode()== 1)){
				
				// Session values go to preferencesHelper. The phone is also written to
				// noClearPreferencesHelper, which bindViews reads for prefilling.
				preferencesHelper.putBoolean("user_login", true);
				preferencesHelper.putString("login_userid", loginXsdResponse.getBody().getLoginInfoId());
				preferencesHelper.putString("login_token", loginXsdResponse.getBody().getLoginToken());
				preferencesHelper.putString("login_mobilePhone", phoneNumber);
				
				noClearPreferencesHelper.putString("next_mobilePhone", phoneNumber);
				
				CommonUtils.onLoginSuccess(this);// 登录成功后的帐号相关处理
				setResult(RESULT_OK, new Intent());
				finish();
			}else {
				ToastUtil.showToast(this, loginXsdResponse.getMessage());
			}
		}
		
	}
	
	@Override
	public void onXSDRequestError(Object error) {
		// Errors only re-enable resend; no toast is shown and the login button keeps its state.
		sendAgainLayout.setEnabled(true);
	}
}
