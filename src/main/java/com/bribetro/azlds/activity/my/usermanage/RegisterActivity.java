/*
 * Runs the registration screen: it collects a phone number, an SMS code, a password and an
 * optional referrer phone, then registers and signs the user in. Both "send code" and "register"
 * first post to "app/bqs/token". The response class passed for that call tells onXSDRequestSuccess
 * whether to request the SMS code or submit the registration next. After a code is sent, a Timer
 * ticks once a second and posts each tick to uiHandler, which redraws the resend label on the main
 * thread; incoming SMS are parsed and the extracted code is posted to the same handler to fill the
 * code field. A successful registration stores the login session in preferences and finishes with
 * RESULT_OK.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.activity.common.base.XybApplication;
import com.bribetro.azlds.activity.common.webview.WebViewActivity;
import com.bribetro.azlds.common.CommonUtils;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.constant.H5UrlConstant;
import com.bribetro.azlds.common.utils.ActivityTools;
import com.bribetro.azlds.common.utils.BqsDfSdkUtil;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.common.utils.VerificationUtil;
import com.bribetro.azlds.common.widget.EditTextLayout;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.response.VerifyCodeResponse;
import com.bribetro.azlds.volley.response.xsdborrow.BqsInfoGetVerifyCodeResponse;
import com.bribetro.azlds.volley.response.xsdborrow.BqsInfoRegisterResponse;
import com.bribetro.azlds.volley.response.xsdborrow.BqsInfoResponse;
import com.bribetro.azlds.volley.response.xsdborrow.LoginXsdResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述:注册页
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, EditTextLayout.TextWatcher, IRequestResultXSDCb {

	private EditTextLayout phoneEditLayout;//手机号
	private EditTextLayout codeEditLayout;// 验证码编辑框
	private TextView sendCodeText;// 发给验证码
	private LinearLayout sendAgainLayout;// 获取验证码组件区
	private Button registerButton;// 注册按钮
	private EditTextLayout passwordEditLayout;// 密碼
	private RelativeLayout displayToggleLayout;// 切换显示密码区
	private ImageView displayToggleImage;// 显示密码按钮
	private ImageView referrerCheckImage; // 推荐码勾选
	private RelativeLayout referrerCodeLayout; // 推荐码
	private EditTextLayout referrerEditLayout; // 推荐码编辑框
	private TextView tipText; // 提示文本
	private Timer countdownTimer; // 计时监听器
	private TimerTask countdownTask;// 计时处理
	/**
	 * 0 = referrer option unchecked and field hidden, 1 = checked and field shown; toggled only by
	 * the tj_check_linear click.
	 */
	private int referrerChecked = 0; // 推荐码
	private boolean passwordVisible = false; // 是否显示密码
	/**
	 * Incremented on the Timer's background thread and read on the main thread in uiHandler; reset
	 * to 0 just before each countdown starts.
	 */
	private int elapsedSeconds = 0; // 已过时间
    private String mobilePhone; // 手机号
    private String smsCode; // 验证码
    private String password; // 密码
    private String referrerPhone; // 推荐人
	/**
	 * Ticks run at 0 s, 1 s, 2 s and so on, so elapsedSeconds 1 shows "60" and 60 shows "1". Tick
	 * 61, at about 60 s, ends the countdown.
	 */
	private static final int COUNTDOWN_SECONDS = 61;// 计时总时间
	/**
	 * Read from the "web_flag" extra; passed on to LoginActivity when the login button opens it.
	 */
	private boolean webFlag = false;// h5 进入 标识
	/**
	 * Read from the "status" extra; any other value makes the login button open LoginActivity
	 * instead.
	 */
	private int entryStatus = 0;// 为 1 时点击登录直接关闭本页
    private IntentFilter smsIntentFilter;
    /**
     * Created and registered in registerSmsReceiver and unregistered in onDestroy; stays null if
     * registration never ran.
     */
    private BroadcastReceiver smsReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityManager.addActivity(this);
		addContentLayout(R.layout.activity_register);
		// Views must be bound before setupTitleBar registers the SMS receiver, because the
		// receiver's messages write into codeEditLayout.
		bindViews();
		setupTitleBar();
	}

	/**
	 * 描述: 组件绑定事件
	 */
	private void bindViews() {
		webFlag = getIntent().getBooleanExtra("web_flag", false);
		entryStatus = getIntent().getIntExtra("status", 0);
		if (webFlag) {
			activityManager.addActivity(this);
		}
		phoneEditLayout = (EditTextLayout) findViewById(R.id.editText_phone);
		// Caps the phone field at 11 characters. The referrer field below uses the same cap.
		phoneEditLayout.setMaxLength(11);
		phoneEditLayout.setNumeric(2);
		phoneEditLayout.setHint(getResources().getString(R.string.str_my_input_phone));
		phoneEditLayout.setTextWatcher(this);
		codeEditLayout = (EditTextLayout) findViewById(R.id.editText_code);
		// Caps the code at 6 characters, matching the exact-length check in the register click.
		codeEditLayout.setMaxLength(6);
		codeEditLayout.setNumeric(2);
		codeEditLayout.setHint(getResources().getString(R.string.str_my_input_sms));
		codeEditLayout.setTextWatcher(this);

		sendCodeText = (TextView) findViewById(R.id.send_code);

		sendAgainLayout = (LinearLayout) findViewById(R.id.verify_send_again);
		sendAgainLayout.setOnClickListener(this);

		registerButton = (Button) findViewById(R.id.register_ok);
		registerButton.setOnClickListener(this);
		// Stays unclickable until afterTextChanged sees phone, code and password all non-empty.
		registerButton.setClickable(false);

		findViewById(R.id.login_bn).setOnClickListener(this);
		findViewById(R.id.problem_txt).setOnClickListener(this);

		passwordEditLayout = (EditTextLayout) findViewById(R.id.editText_pwd);
		passwordEditLayout.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordEditLayout.setHint(getResources().getString(R.string.str_my_size_leng));
		passwordEditLayout.addSpaceFilter();
		passwordEditLayout.setTextWatcher(this);

		displayToggleLayout = (RelativeLayout) findViewById(R.id.linear_display);
		displayToggleLayout.setOnClickListener(this);
		displayToggleImage = (ImageView) findViewById(R.id.display_img);

		referrerCheckImage = (ImageView) findViewById(R.id.tj_check);
		// Starts with the referrer option unchecked, consistent with the click toggle's 0 branch.
		referrerChecked = 0;
		referrerCodeLayout = (RelativeLayout) findViewById(R.id.tj_code_telative);
		referrerEditLayout = (EditTextLayout) findViewById(R.id.editText_tj_code);
		referrerEditLayout.setMaxLength(11);
		referrerEditLayout.setNumeric(2);
		referrerEditLayout.setHint(getResources().getString(R.string.str_my_tj_phone));
		referrerEditLayout.setTextWatcher(this);
		findViewById(R.id.tj_check_linear).setOnClickListener(this);
        tipText = (TextView) findViewById(R.id.tip_txt);
        String txt = getString(R.string.register_desc_01);
        SpannableString spannableString = new SpannableString(txt);
        // Makes part of the description text a link that opens the service agreement in
        // WebViewActivity with a "url" and a "title" extra.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
            	bundle.putString("url", H5UrlConstant.INFORMATION_AGREEMENT_URL);
                bundle.putString("title", getString(R.string.xyb_service_agree));
                ActivityTools.startActivityWithBundle(RegisterActivity.this, WebViewActivity.class, bundle);
            }
        }, txt.length() - 12, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tipText.setMovementMethod(LinkMovementMethod.getInstance());

	}

	/**
	 * 描述: 顶部设置
	 */
	private void setupTitleBar() {
		setTitleText(getResources().getString(R.string.str_my_register));
		// Registers the SMS receiver here so it listens for the whole life of the page; onDestroy
		// unregisters it.
		registerSmsReceiver();
	}

	/**
	 * 描述: 监听处理
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.verify_send_again: // 点击获取短信验证码
			// The phone is read and checked on its own here, because only the phone is needed for
			// the token and code requests.
			mobilePhone = phoneEditLayout.getText().toString().trim();
			if (TextUtils.isEmpty(mobilePhone)) {
				ToastUtil.showErrorMessage(this, getString(R.string.input_phone_number));
				return;
			}
			if (!VerificationUtil.isValidPhone(mobilePhone)) {
				ToastUtil.showErrorMessage(this, getString(R.string.phone_numbe_is_error));
				return;
			}
			// Blocks repeated taps while requests are in flight. The failure branches,
			// onXSDRequestError and the end of the countdown re-enable it.
			sendAgainLayout.setEnabled(false);
			requestBqsToken("getVerifyCode");
			break;
		case R.id.linear_display: // 显示密码或隐藏密码
			if (!passwordVisible) {
				displayToggleImage.setBackgroundResource(R.drawable.display_pwd_s);
				passwordEditLayout.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				displayToggleImage.setBackgroundResource(R.drawable.display_pwd);
				passwordEditLayout.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			passwordVisible = !passwordVisible;
			passwordEditLayout.postInvalidate();
			break;
		case R.id.register_ok: // 注册
			// All four fields are re-read on each tap. The stored values are what submitRegister
			// later sends.
			smsCode = codeEditLayout.getText().toString().trim();
			password = passwordEditLayout.getText().toString().trim();
			referrerPhone = referrerEditLayout.getText().toString().trim();
            mobilePhone = phoneEditLayout.getText().toString().trim();
            if (TextUtils.isEmpty(mobilePhone)) {
                ToastUtil.showErrorMessage(this, getString(R.string.input_phone_number));
                return;
            }
            if (!VerificationUtil.isValidPhone(mobilePhone)) {
                ToastUtil.showErrorMessage(this, getString(R.string.phone_numbe_is_error));
                return;
            }
			if (TextUtils.isEmpty(smsCode)) {
				ToastUtil.showErrorMessage(this, getString(R.string.input_code));
				return;
			}
            // The code must be exactly 6 characters. For example, "12345" is rejected even though
            // it is not empty.
            if (smsCode.length() != 6) {
                ToastUtil.showErrorMessage(this, getString(R.string.input_sure_verifica_code));
                return;
            }
			if (TextUtils.isEmpty(password)) {
				ToastUtil.showErrorMessage(this, getString(R.string.new_pwd_not_null));
				return;
			}
			// The length must be between 6 and 20 inclusive: 5 characters fails, 6 and 20 pass, 21
			// fails. After trimming, the content rules in isValidPassword also apply.
			if (password.length() < 6 || password.length() > 20) {
                ToastUtil.showErrorMessage(this, getString(R.string.pwd_desc_01));
                return;
			}
			if (!VerificationUtil.isValidPassword(password)) {
				ToastUtil.showErrorMessage(this, getString(R.string.pwd_desc_02));
				return;
			}
			// Registration is sent only after the token response returns resultCode 1.
			requestBqsToken("register");
			break;
        case R.id.tj_check_linear: // 推荐码切换显示与隐藏
            if (referrerChecked == 0) {
                referrerChecked = 1;
                referrerCheckImage.setBackgroundResource(R.drawable.yixuanzhi);
                referrerCodeLayout.setVisibility(View.VISIBLE);
            } else {
            	// Unchecking clears both the stored value and the field, so a hidden referrer is
            	// not sent with the registration.
            	referrerPhone = "";
                referrerEditLayout.clearText();
                referrerChecked = 0;
                referrerCheckImage.setBackgroundResource(R.drawable.kexuanzhi);
                referrerCodeLayout.setVisibility(View.GONE);
            }
            break;
		case R.id.login_bn:
			// When entryStatus is 1 the page just closes, returning to whatever opened it.
			if(entryStatus == 1){
				finish();
			}else{
                Intent intent = new Intent(this, LoginActivity.class);
                if(webFlag)
                    intent.putExtra("web_flag", webFlag);
				// Request code 1 ties this to onActivityResult, which closes this page once the
				// login page returns data.
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.problem_txt:
			Bundle bundle = new Bundle();
			// ProblemActivity is opened with "type" 0 and the same request code 1, so a
			// data-bearing result from it also closes this page.
			bundle.putInt("type",0);
			Intent intent = new Intent(this,ProblemActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent,1);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check guards the unregister, which is reached only if setupTitleBar ran.
		if(smsReceiver != null){
			unregisterReceiver(smsReceiver);
		}
		// Cancels the Timer so its thread stops posting ticks to uiHandler once the page is gone.
		stopCountdown();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child that finishes without a result Intent leaves this page open.
		if(data == null) return;
		// Any data-bearing result for request code 1 is passed on as RESULT_OK with an empty
		// Intent, and this page closes.
		if (requestCode == 1) {
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}

	/**
	 * 描述:停止计时器
	 */
	private void stopCountdown() {
		// Each part is cancelled and nulled on its own, so the method can be called repeatedly or
		// with nothing running. It is called on start, at countdown end and in onDestroy.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}

	/**
	 * 描述:启动计时
	 */
	private void startCountdown() {
		sendAgainLayout.setEnabled(false);
		// Cancels any earlier countdown first, so a second successful code request never leaves
		// two timers adding to elapsedSeconds.
		stopCountdown();
		countdownTimer = new Timer();
		countdownTask = new TimerTask() {
			public void run() {
				elapsedSeconds++;
				if (elapsedSeconds == COUNTDOWN_SECONDS) {
					uiHandler.sendEmptyMessage(1);
				} else {
					uiHandler.sendEmptyMessage(0);
				}
			}
		};
		// A delay of 0 makes the first tick fire immediately, so the label changes straight after
		// the code is sent.
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	/**
	 * 描述: 提示框主线程处理
	 */
	private Handler uiHandler = new Handler() {
		public void handleMessage(android.os.Message message) {
			switch (message.what) {
			case 0: // 时间变化
				// Shows the remaining seconds. For example, elapsedSeconds 15 gives 61 - 15 = 46
				// after the re_send_code text, followed by ")".
				sendCodeText.setText(getString(R.string.re_send_code) + (COUNTDOWN_SECONDS - elapsedSeconds) + ")");
				sendCodeText.setTextColor(getResources().getColor(R.color.auxiliary_grey_color));
				break;
			case 1: // 倒计时时间结束
				// Restores the resend area and its label only when the last tick arrives.
				sendAgainLayout.setEnabled(true);
				sendCodeText.setText(R.string.user_txt10);
				sendCodeText.setTextColor(getResources().getColor(R.color.main_color));
				stopCountdown();
				break;
			case 2: // 截取短信验证码
				Bundle bundle = message.getData();
				// The "messagecode" key must match the key the SMS receiver puts in the message
				// bundle.
				String mesCode = bundle.getString("messagecode");
				codeEditLayout.setText(mesCode);
				break;
			}
		};
	};
	
	private void registerSmsReceiver() {
		smsIntentFilter = new IntentFilter();
		smsIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Uses the highest priority so this receiver is ordered first among receivers for the same
		// broadcast.
		smsIntentFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				// Each entry in "pdus" is one raw SMS PDU as a byte array; every PDU is handled as
				// a separate message.
				Object[] objects = (Object[]) bundle.get("pdus");
				for (Object object : objects) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) object);
                    String messbody = smsMessage.getMessageBody();
                    String phoneNum = smsMessage.getOriginatingAddress();
                    // Only messages with a non-empty sender address are parsed. Messages that
                    // yield no code post nothing, so the code field is left as the user typed it.
                    if (!TextUtils.isEmpty(phoneNum)) {
                        String code = VerificationUtil.extractSmsCode(messbody); // 获取短信验证码
                        if (!TextUtils.isEmpty(code)) {
                            Message message = new Message();
                            message.what = 2;
                            Bundle mBundle = new Bundle();
                            mBundle.putString("messagecode", code);
                            message.setData(mBundle);
                            uiHandler.sendMessage(message);
                        }
                    }
				}
			}
		};
		registerReceiver(smsReceiver, smsIntentFilter);
	}

	@Override
	protected void onLeftButtonClick(Button button) {
		finishPage();
	}

	@Override
	public void onBackPressed() {
		finishPage();
	}

	/**
	 * 描述: 关闭页
	 */
	private void finishPage() {
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Shared by all four watched fields. Only phone, code and password decide the button
		// state; the referrer field is optional and is ignored here.
		if (!TextUtils.isEmpty(phoneEditLayout.getText().toString())
				&& !TextUtils.isEmpty(codeEditLayout.getText().toString())
				&& !TextUtils.isEmpty(passwordEditLayout.getText().toString())) {

			registerButton.setBackgroundResource(R.drawable.blue_btn_selector);
			registerButton.setClickable(true);
		} else {
			registerButton.setBackgroundResource(R.drawable.btn_hui_selector);
			registerButton.setClickable(false);
		}
	}

    /**
     * 描述：获取白骑士token
     */
    private void requestBqsToken(String requestType){
        // Both request types post the same phone and token key to the same endpoint. Only the
        // response class differs, and onXSDRequestSuccess uses it to pick the next step.
        Map<String, Object> paramMap=new HashMap<>();
        paramMap.put("mobilePhone", mobilePhone);
        paramMap.put("tokenKey", BqsDfSdkUtil.getTokenKey(this));
        Constant constant = Constant.getInstance();
        if("getVerifyCode".equals(requestType)){
            VolleyManager.getInstance(this).sendPostRequestToXSD(constant.dataUrl + "app/bqs/token", paramMap, true, false, false, BqsInfoGetVerifyCodeResponse.class, this);
        }else{
            VolleyManager.getInstance(this).sendPostRequestToXSD(constant.dataUrl + "app/bqs/token", paramMap, true, false, false, BqsInfoRegisterResponse.class, this);
        }
        // Location reporting is started after the token request is queued, whichever request type
        // was chosen.
        BqsDfSdkUtil.reportLocation(this);
    }

    private void requestVerifyCode(){
        // Called only after a successful "getVerifyCode" token response; uses the mobilePhone
        // stored by the click handler.
        Map<String, Object> paramMap=new HashMap<String, Object>();
        paramMap.put("mobilePhone", mobilePhone);
        paramMap.put("businessType", "1");
        Constant constant = Constant.getInstance();
        VolleyManager.getInstance(this).sendPostRequestToXSD(constant.dataUrl + "app/user/messagecode", paramMap, true, false, VerifyCodeResponse.class, this);
    }

    /**
     * 描述:用户注册短信接口
     **/
    private void submitRegister() {
        // Sends the values stored at the last register tap. referrerPhone is the trimmed field
        // text and is empty when the option is unchecked.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("mobilePhone", mobilePhone);
        paramMap.put("password", password);
        paramMap.put("code", smsCode);
        paramMap.put("deviceId", XybApplication.getDeviceImei());
        paramMap.put("channelType", CommonUtils.getMetaData(this, "UMENG_CHANNEL"));
        paramMap.put("referrer", referrerPhone);
        paramMap.put("appNo", "");

        VolleyManager.getInstance(this).sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/user/register", paramMap, true, false, LoginXsdResponse.class, this);
    }

    @Override
    public <T> void onXSDRequestSuccess(T result) {
        // A BqsInfoGetVerifyCodeResponse leads to the SMS code request, and any other
        // BqsInfoResponse leads to registration. Both happen only when resultCode is 1.
        if (result instanceof BqsInfoResponse) {
            BqsInfoResponse data = (BqsInfoResponse) result;
            if (data.getResultCode() == 1) {
                if(result instanceof BqsInfoGetVerifyCodeResponse){
                    requestVerifyCode();
                }else{
                    submitRegister();
                }
            } else {
                // A failed token step re-enables the resend area whichever flow started it, and
                // shows the server message.
                sendAgainLayout.setEnabled(true);
                ToastUtil.showErrorMessage(this, data.getMessage());
            }
        } else if(result instanceof VerifyCodeResponse){
            VerifyCodeResponse data = (VerifyCodeResponse) result;
            if (data.getResultCode() == 1) {
                // 获取验证码成功，启动计时器
                CommonUtils.showSoftInput(this, codeEditLayout);
                // The counter is reset here, before startCountdown, so each new code gets a full
                // countdown.
                elapsedSeconds = 0;
                startCountdown();
            } else {
                sendAgainLayout.setEnabled(true);
                ToastUtil.showErrorMessage(this, data.getMessage());
            }
        } else if (result instanceof LoginXsdResponse) {
            LoginXsdResponse data = (LoginXsdResponse) result;
            if (data.getResultCode() == 1) {
                // 注册登录成功，自动登录
                preferencesHelper.putBoolean("user_login", true);
                preferencesHelper.putString("login_userid", data.getBody().getLoginInfoId());
                preferencesHelper.putString("login_token", data.getBody().getLoginToken());
                preferencesHelper.putString("login_mobilePhone", mobilePhone);
                // Also stores the phone in the second preferences helper, under
                // "next_mobilePhone".
                noClearPreferencesHelper.putString("next_mobilePhone", mobilePhone);
                CommonUtils.hideSoftKeyboard(this);
                ToastUtil.showErrorMessage(RegisterActivity.this, getString(R.string.register_success));
                // RESULT_OK with an empty Intent lets a caller that used startActivityForResult
                // close its own page too.
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                ToastUtil.showErrorMessage(this, data.getMessage());
            }
        }
    }

    @Override
    public void onXSDRequestError(Object error) {
        // Any failed request, including the register request, re-enables the resend area and shows
        // a generic system error.
        sendAgainLayout.setEnabled(true);
        ToastUtil.showErrorMessage(this, getResources().getString(R.string.system_error));
    }

}
