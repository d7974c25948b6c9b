/*
 * Password-reset screen that runs each server action in two stages: sendTokenRequest posts the
 * phone and a token key to app/bqs/token, and the response class it names tells
 * onXSDRequestSuccess whether to follow with the SMS code request or the reset request. A
 * successful code request starts a Timer whose ticks reach the views only through uiHandler,
 * re-enabling the resend control at the end. An SMS receiver pulls a code from incoming messages
 * and fills the code field through the same handler.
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
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.bribetro.azlds.common.widget.EditTextLayout;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.response.VerifyCodeResponse;
import com.bribetro.azlds.volley.response.xsdborrow.BqsInfoGetVerifyCodeResponse;
import com.bribetro.azlds.volley.response.xsdborrow.BqsInfoResetPwdResponse;
import com.bribetro.azlds.volley.response.xsdborrow.BqsInfoResponse;
import com.bribetro.azlds.volley.response.xsdborrow.LoginXsdResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码页面
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener, IRequestResultXSDCb {
    /**
     * Tick count of the resend countdown. The label shows RESEND_SECONDS minus elapsedSeconds, so
     * ticks 1 to 60 display 60 down to 1, and tick 61 ends it, about 60 seconds after the first
     * tick fires at once.
     */
    private static final int RESEND_SECONDS = 61;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Incremented on the Timer thread and read by uiHandler on the main thread; set to 0 before
     * each startCountdown.
     */
    private int elapsedSeconds = 0;
    private EditTextLayout phoneInput;
    private EditTextLayout codeInput;
    private TextView sendCodeView;
    private LinearLayout resendLayout;
    private Button loginButton;
    /**
     * Set in onClick just before sendTokenRequest (mobilePhone on both paths, verifyCode and
     * password only on the reset path) and read later by requestVerifyCode and
     * requestResetPassword.
     */
    private String verifyCode;
    private String password;
    private String mobilePhone;

    private RelativeLayout displayLayout;
    private EditTextLayout passwordInput;

    private ImageView displayImage;
    /**
     * False while the password is masked; each tap on the eye area flips it.
     */
    private boolean showPassword = false;

    /**
     * Last phone that completed a reset, read from the no-clear store under next_mobilePhone,
     * which onXSDRequestSuccess writes; used to prefill the phone field.
     */
    private String savedPhone = "";

    //短信接收广播接收者
    private BroadcastReceiver smsReceiver;
    //短信接收者过滤器
    private IntentFilter smsFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_forget_pwd);
        // bindViews runs before initToolbar, so the views uiHandler writes exist before the SMS
        // receiver registered there can deliver a code.
        bindViews();
        initToolbar();
    }

    private void bindViews() {
        savedPhone = noClearPreferencesHelper.getString("next_mobilePhone", "");
        // 手机号码
        phoneInput = (EditTextLayout) findViewById(R.id.editText_phone);
        phoneInput.setMaxLength(11);
        phoneInput.setNumeric(2);
        phoneInput.setHint(getResources().getString(R.string.str_my_input_phone));
        // 验证码
        codeInput = (EditTextLayout) findViewById(R.id.editText_code);
        codeInput.setMaxLength(6);
        codeInput.setNumeric(2);
        codeInput.setHint(getResources().getString(R.string.str_my_input_sms));
        // 发送验证码
        sendCodeView = (TextView) findViewById(R.id.send_code);
        // 重新发送验证码
        resendLayout = (LinearLayout) findViewById(R.id.verify_send_again);
        resendLayout.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.login_bn);
        loginButton.setOnClickListener(this);
        // Starts unclickable; the three watchers below enable it only when phone, code and
        // password are all non-empty, swapping between blue and grey backgrounds.
        loginButton.setClickable(false);
        findViewById(R.id.problem_txt).setOnClickListener(this);

        // 新密码
        passwordInput = (EditTextLayout) findViewById(R.id.editText_pwd);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput.setMaxLength(20);
        passwordInput.setHint(getResources().getString(R.string.str_my_size_leng));
        // Spaces are filtered while typing; onClick also trims the password before checking it.
        passwordInput.addSpaceFilter();
        // 明文/密文
        displayLayout = (RelativeLayout) findViewById(R.id.linear_display);
        displayLayout.setOnClickListener(this);
        displayImage = (ImageView) findViewById(R.id.display_img);

        phoneInput.setTextWatcher(new EditTextLayout.TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same check sits in all three watchers so editing any field re-evaluates the
                // button; for example, clearing the code after filling all three greys it out
                // again.
                if (phoneInput.getText().length() > 0 && codeInput.getText().length() > 0 && passwordInput.getText().length() > 0) {
                    loginButton.setBackgroundResource(R.drawable.blue_btn_selector);
                    loginButton.setClickable(true);
                } else {
                    loginButton.setBackgroundResource(R.drawable.btn_hui_selector);

                    loginButton.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (!TextUtils.isEmpty(savedPhone)) {
            phoneInput.setText(savedPhone);
            phoneInput.setSelection(phoneInput.getText().length());
        }
        codeInput.setTextWatcher(new EditTextLayout.TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (phoneInput.getText().length() > 0 && codeInput.getText().length() > 0 && passwordInput.getText().length() > 0) {
                    loginButton.setBackgroundResource(R.drawable.blue_btn_selector);
                    loginButton.setClickable(true);
                } else {
                    loginButton.setBackgroundResource(R.drawable.btn_hui_selector);
                    loginButton.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        passwordInput.setTextWatcher(new EditTextLayout.TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (phoneInput.getText().length() > 0 && codeInput.getText().length() > 0 && passwordInput.getText().length() > 0) {
                    loginButton.setBackgroundResource(R.drawable.blue_btn_selector);
                    loginButton.setClickable(true);
                } else {
                    loginButton.setBackgroundResource(R.drawable.btn_hui_selector);
                    loginButton.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initToolbar() {
        setTitleText(getString(R.string.forget_pwd));
        registerSmsReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_send_again:
                // The resend path validates only the phone. The control is disabled so repeated
                // taps send nothing more until a failure callback or the end of the countdown
                // enables it again.
                mobilePhone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(mobilePhone)) {
                    ToastUtil.showErrorMessage(this, getString(R.string.input_phone_number));
                    return;
                }
                if (!VerificationUtil.isMobileNumber(mobilePhone)) {
                    ToastUtil.showErrorMessage(this, getString(R.string.phone_numbe_is_error));
                    return;
                }
                resendLayout.setEnabled(false);

                sendTokenRequest("getVerifyCode");

                break;

            case R.id.linear_display:
                // 明文、密文切换
                if (!showPassword) {
                    displayImage.setBackgroundResource(R.drawable.display_pwd_s);
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    displayImage.setBackgroundResource(R.drawable.display_pwd);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                showPassword = !showPassword;
                passwordInput.postInvalidate();
                break;

            case R.id.login_bn:
                // Checks run in order and stop at the first failure with a toast: phone present
                // and valid, code present and exactly 6 characters, password 6 to 20 characters
                // and passing isValidPassword. Only then does the reset start via the token
                // request.
                verifyCode = codeInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                mobilePhone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(mobilePhone)) {
                    ToastUtil.showErrorMessage(this, getString(R.string.input_phone_number));
                    return;
                }
                if (!VerificationUtil.isMobileNumber(mobilePhone)) {
                    ToastUtil.showErrorMessage(this, getString(R.string.phone_numbe_is_error));
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.showErrorMessage(this, getString(R.string.input_code));
                    return;
                }
                if (verifyCode.length() != 6) {
                    ToastUtil.showErrorMessage(this, getString(R.string.input_sure_verifica_code));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showErrorMessage(this, getString(R.string.new_pwd_not_null));
                    return;
                } else if (password.length() < 6 || password.length() > 20) {
                    ToastUtil.showErrorMessage(this, getString(R.string.pwd_desc_01));
                    return;
                }

                if (!VerificationUtil.isValidPassword(password)) {
                    ToastUtil.showErrorMessage(this, getString(R.string.pwd_desc_02));
                    return;
                }
                sendTokenRequest("resetPwd");

                break;
            case R.id.problem_txt:
                Bundle bundle = new Bundle();
                // Request code 1 is shared with SetingPwdActivity, so onActivityResult closes this
                // screen when either returns data.
                bundle.putInt("type", 0);
                Intent intent = new Intent(this, ProblemActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in initToolbar and the countdown timer are released here so no
        // broadcast or tick reaches a destroyed activity.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        stopCountdown();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data with request code 1 counts as done, whatever the resultCode; RESULT_OK
        // is passed back and the screen closes.
        if (null != data && requestCode == 1) {
            setResult(RESULT_OK, new Intent());
            ForgetPwdActivity.this.finish();
        }
    }

    private void stopCountdown() {
        // Both objects are cancelled and set to null, so a second call finds nothing to cancel.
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
     * 开启定时器
     */
    private void startCountdown() {
        resendLayout.setEnabled(false);
        // Stopping first keeps a single countdown even if startCountdown runs twice, instead of
        // two timers ticking in parallel.
        stopCountdown();
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; views are changed only through uiHandler.
                elapsedSeconds++;
                if (elapsedSeconds == RESEND_SECONDS) {
                    uiHandler.sendEmptyMessage(1);
                } else {
                    uiHandler.sendEmptyMessage(0);
                }
            }
        };
        // The first run is immediate (delay 0), then one run every 1000 ms.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 refreshes the remaining-time label, 1 ends the countdown and restores the
            // resend label, 2 writes an SMS code into the code field.
            switch (msg.what) {
                case 0:
                    // Appends the remaining count and a closing parenthesis to the re_send_code
                    // text; after 5 ticks, for example, the count shown is 56.
                    sendCodeView.setText(getString(R.string.re_send_code) + (RESEND_SECONDS - elapsedSeconds) + ")");
                    sendCodeView.setTextColor(getResources().getColor(R.color.auxiliary_grey_color));
                    break;
                case 1:
                    resendLayout.setEnabled(true);
                    sendCodeView.setText(R.string.user_txt10);
                    sendCodeView.setTextColor(getResources().getColor(R.color.main_color));
                    stopCountdown();
                    break;
                case 2:
                    // 接收验证码
                    String messagecode = msg.getData().getString("messagecode");
                    codeInput.setText(messagecode);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 注册短信的广播接收者
     */
    private void registerSmsReceiver() {
        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // 系统默认的最大优先级是1000，最小优先级是-1000
        smsFilter.setPriority(Integer.MAX_VALUE);
        // For each PDU with a non-empty sender, a code extracted from the body goes to uiHandler as
        // message 2. The handler then writes it into the code field on the main thread.
        smsReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                // 获取到短信内容
                Object object[] = (Object[]) bundle.get("pdus");
                // A long message can arrive as several PDUs; each is parsed and checked on its
                // own, so more than one code message may be posted.
                for (Object entity : object) {
                    // 获取到短信信息
                    SmsMessage message = SmsMessage.createFromPdu((byte[]) entity);
                    // 短信内容信息
                    String messages = message.getMessageBody();
                    // 获取短信发送人的号码
                    String phoneCode = message.getOriginatingAddress();
                    if (!TextUtils.isEmpty(phoneCode)) {
                        String code = VerificationUtil.extractVerifyCode(messages);
                        if (!TextUtils.isEmpty(code)) {
                            Message codeMessage = new Message();
                            codeMessage.what = 2;
                            Bundle codeBundle = new Bundle();
                            codeBundle.putString("messagecode", code);
                            codeMessage.setData(codeBundle);
                            uiHandler.sendMessage(codeMessage);
                        }
                    }
                }
            }
        };
        // 注册短信接收广播
        registerReceiver(smsReceiver, smsFilter);
    }

    private void sendTokenRequest(String methodType) {
        // Both stages post the same phone and token key to the same URL; only the response class
        // differs, and onXSDRequestSuccess uses it to choose the next request.
        Map<String, String> param = new HashMap();
        param.put("mobilePhone", mobilePhone);
        param.put("tokenKey", BqsDfSdkUtil.getTokenKey(this));
        // 请求token
        if ("getVerifyCode".equals(methodType)) {
            VolleyManager.getInstance(this).sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/bqs/token", param, true, false, false, BqsInfoGetVerifyCodeResponse.class, this);
        } else {
            VolleyManager.getInstance(this).sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/bqs/token", param, true, false, false, BqsInfoResetPwdResponse.class, this);
        }

        // Location is reported on every token request, on both the code and reset paths.
        BqsDfSdkUtil.reportLocation(this);
    }

    private void requestVerifyCode() {
        Map<String, String> param = new HashMap();
        // 手机号码
        param.put("mobilePhone", mobilePhone);
        // 修改密码业务类型
        param.put("businessType", "2");
        // The reply is parsed as VerifyCodeResponse; onXSDRequestSuccess starts the countdown when
        // its result code is 1.
        VolleyManager.getInstance(this).sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/user/messagecode", param, true, false, VerifyCodeResponse.class, this);

    }

    private void requestResetPassword() {
        Map<String, String> param = new HashMap();
        param.put("code", verifyCode);
        param.put("password", password);
        param.put("mobilePhone", mobilePhone);
        // The reply is a LoginXsdResponse; whether its body holds a login id decides between
        // finishing here and opening SetingPwdActivity.
        VolleyManager.getInstance(this).sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/user/resetPwd", param, true, false, LoginXsdResponse.class, this);
    }

    @Override
    public <T> void onXSDRequestSuccess(T results) {
        // Token replies are checked as BqsInfoResponse; within that, a
        // BqsInfoGetVerifyCodeResponse leads to the code request and any other to the reset
        // request. A result code other than 1 re-enables resend and shows the server message.
        if (results instanceof BqsInfoResponse) {
            BqsInfoResponse bqsInfoResponse = (BqsInfoResponse) results;
            if (bqsInfoResponse.getResultCode() == 1) {
                if (results instanceof BqsInfoGetVerifyCodeResponse) {
                    // 获取验证码
                    requestVerifyCode();
                } else {
                    // 修改密码
                    requestResetPassword();
                }
            } else {
                resendLayout.setEnabled(true);
                ToastUtil.showErrorMessage(this, bqsInfoResponse.getMessage());
            }
        } else if (results instanceof VerifyCodeResponse) {
            // 验证码
            VerifyCodeResponse verityCodeResponse = (VerifyCodeResponse) results;

            if (verityCodeResponse.getResultCode() == 1) {
                // 弹出短信软键盘
                CommonUtils.showSoftInput(this, codeInput);
                // Reset to 0 so the label starts again at 60.
                elapsedSeconds = 0;
                startCountdown();
            } else {
                resendLayout.setEnabled(true);
                ToastUtil.showErrorMessage(this, verityCodeResponse.getMessage());
            }
        } else if (results instanceof LoginXsdResponse) {// 修改密码
            LoginXsdResponse loginXsdResponse = (LoginXsdResponse) results;
            if (loginXsdResponse.getResultCode() == 1) {
                if (loginXsdResponse.getBody() != null && !TextUtils.isEmpty(loginXsdResponse.getBody().getLoginInfoId())) {
                    // 保存登录信息
                    preferencesHelper.putBoolean("user_login", true);
                    preferencesHelper.putString("login_userid", loginXsdResponse.getBody().getLoginInfoId());
                    preferencesHelper.putString("login_token", loginXsdResponse.getBody().getLoginToken());
                    preferencesHelper.putString("login_mobilePhone", mobilePhone);
                    noClearPreferencesHelper.putString("next_mobilePhone", mobilePhone);
                    ToastUtil.showErrorMessage(this, getString(R.string.pwd_modify_success));
                    CommonUtils.hideSoftKeyboard(this);
                    setResult(RESULT_OK, new Intent());
                    ForgetPwdActivity.this.finish();
                } else {
                    // Without a login id, phone and code go to SetingPwdActivity under request
                    // code 1, and its result closes this screen through onActivityResult.
                    Bundle bundle = new Bundle();
                    bundle.putString("mobilePhone", mobilePhone);
                    bundle.putString("code", verifyCode);
                    Intent intent = new Intent(this, SetingPwdActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            } else {
                // On failure the screen stays open and the resend control is left as it is.
                ToastUtil.showErrorMessage(this, loginXsdResponse.getMessage());
            }
        }
    }

    @Override
    public void onXSDRequestError(Object error) {
        // Any request error re-enables the resend control so the user can try again; no message is
        // shown here.
        resendLayout.setEnabled(true);
    }
}
