/*
 * Sets the password as the last step of registration. It takes the phone and SMS code from the
 * "mobilePhone" and "code" extras, collects a password and an optional referrer phone, and posts
 * them to "app/user/register". The next button becomes clickable only once the password field has
 * text. Tapping it runs the same length and content checks as the registration screen. A
 * resultCode of 1 stores the login session and finishes with RESULT_OK.
 */
package com.bribetro.azlds.activity.my.usermanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.activity.common.base.XybApplication;
import com.bribetro.azlds.common.CommonUtils;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.common.utils.VerificationUtil;
import com.bribetro.azlds.common.widget.EditTextLayout;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.response.xsdborrow.LoginXsdResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 设置密码
 */
public class SetingPwdActivity extends BaseActivity implements View.OnClickListener, EditTextLayout.TextWatcher, IRequestResultXSDCb {

	private EditTextLayout passwordEditLayout;// 密碼
	private RelativeLayout displayToggleLayout;// 切换显示密码区
	private ImageView displayToggleImage;// 显示密码按钮
	private ImageView referrerCheckImage; // 推荐码勾选
	private RelativeLayout referrerCodeLayout; // 推荐码
	private Button nextButton; // 下一步
    private EditTextLayout referrerEditLayout; // 推荐人编辑框
	private boolean passwordVisible = false; // 是否显示密码
	/**
	 * 0 = referrer option unchecked and field hidden, 1 = checked; decides whether the referrer
	 * text is sent.
	 */
	private int referrerChecked = 0; // 推荐码
    /**
     * Filled from the "mobilePhone" extra in initTitleAndData; null if the extra is missing.
     */
    private String mobilePhone; // 手机号
    /**
     * Filled from the "code" extra and sent unchanged as the "code" parameter.
     */
    private String smsCode; // 验证码
    private String password; // 密码
    private String referrerPhone; // 推荐人

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_seting_pwd);
		activityManager.addActivity(this);
		bindViews();
		initTitleAndData();
	}

	/**
	 * 描述: 组件绑定事件、
	 */
	private void bindViews() {
		findViewById(R.id.next_ok).setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.next_ok);
        nextButton.setOnClickListener(this);
        // Stays unclickable until afterTextChanged sees a non-empty password.
        nextButton.setClickable(false);

		passwordEditLayout = (EditTextLayout) findViewById(R.id.editText_pwd);
		passwordEditLayout.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordEditLayout.setHint(getResources().getString(R.string.str_my_size_leng));
		passwordEditLayout.addSpaceFilter();
		passwordEditLayout.setTextWatcher(this);

		displayToggleLayout = (RelativeLayout) findViewById(R.id.linear_display);
		displayToggleLayout.setOnClickListener(this);
		displayToggleImage = (ImageView) findViewById(R.id.display_img);

		referrerCheckImage = (ImageView) findViewById(R.id.tj_check);
		referrerCodeLayout = (RelativeLayout) findViewById(R.id.tj_code_telative);
		// Caps the referrer phone at 11 characters. Its watcher re-runs the button check, but that
		// check looks only at the password.
		referrerEditLayout = (EditTextLayout) findViewById(R.id.editText_tjm_code);
		referrerEditLayout.setMaxLength(11);
		referrerEditLayout.setNumeric(2);
		referrerEditLayout.setHint(getResources().getString(R.string.str_my_tj_phone));
		referrerEditLayout.setTextWatcher(this);
		findViewById(R.id.tj_check_linear).setOnClickListener(this);
	}

	/**
	 * 描述: 顶部设置
	 */
	private void initTitleAndData() {
		// Uses the same title as the registration screen, then reads the phone and code that
		// submitRegister will send.
		setTitleText(getResources().getString(R.string.str_my_register));
		mobilePhone = getIntent().getStringExtra("mobilePhone");
		smsCode = getIntent().getStringExtra("code");
	}

	/**
	 * 描述: 监听处理
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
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
			case R.id.next_ok: // 下一步
                // The password is trimmed before checking, so leading and trailing spaces do not
                // count toward the 6–20 length.
                password = passwordEditLayout.getText().toString().trim();
                // Unchecking only hides the field and keeps its text, so the text is sent only
                // while the referrer option is checked.
                referrerPhone = referrerChecked == 1 ? referrerEditLayout.getText().toString().trim() : "";
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showErrorMessage(this, getString(R.string.new_pwd_not_null));
                    return;
                }
                // Lengths 6 to 20 pass. For example, a 21-character password is rejected before
                // isValidPassword runs.
                if (password.length() < 6 || password.length() > 20) {
                    ToastUtil.showErrorMessage(this, getString(R.string.pwd_desc_01));
                    return;
                }
                if (!VerificationUtil.isValidPassword(password)) {
                    ToastUtil.showErrorMessage(this, getString(R.string.pwd_desc_02));
                    return;
                }
                // Only the password is checked here; the phone and code come from the Intent and
                // are sent as received.
                submitRegister();
				break;
            case R.id.tj_check_linear: // 推荐码切换显示与隐藏
                if (referrerChecked == 0) {
                    referrerChecked = 1;
                    referrerCheckImage.setBackgroundResource(R.drawable.yixuanzhi);
                    referrerCodeLayout.setVisibility(View.VISIBLE);
                } else {
                    referrerChecked = 0;
                    referrerCheckImage.setBackgroundResource(R.drawable.kexuanzhi);
                    referrerCodeLayout.setVisibility(View.GONE);
                }
                break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the password field decides the button state; text in the referrer field alone does
		// not enable it.
		if (!TextUtils.isEmpty(passwordEditLayout.getText().toString())) {
			nextButton.setBackgroundResource(R.drawable.blue_btn_selector);
			nextButton.setClickable(true);
		} else {
			nextButton.setBackgroundResource(R.drawable.btn_hui_selector);
			nextButton.setClickable(false);
		}
	}

    /**
     * 描述:用户注册短信接口
     **/
    private void submitRegister() {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("mobilePhone", mobilePhone);
        paramMap.put("password", password);
        paramMap.put("code", smsCode);
        paramMap.put("deviceId", XybApplication.getDeviceImei());
        paramMap.put("channelType", CommonUtils.getMetaData(this, "UMENG_CHANNEL"));
        // An empty string when the referrer option is unchecked, otherwise the trimmed field text
        // from the last tap.
        paramMap.put("referrer", referrerPhone);
        paramMap.put("appNo", "");

        VolleyManager.getInstance(this).sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/user/register", paramMap, true, false, LoginXsdResponse.class, this);
    }

	@Override
	public <T> void onXSDRequestSuccess(T result) {
		// Only a LoginXsdResponse is acted on; other result types are ignored.
		if (result instanceof LoginXsdResponse) {
			LoginXsdResponse data = (LoginXsdResponse) result;
            if (data.getResultCode() == 1) {
                // 注册登录成功，自动登录
                preferencesHelper.putBoolean("user_login", true);
                preferencesHelper.putString("login_userid", data.getBody().getLoginInfoId());
                preferencesHelper.putString("login_token", data.getBody().getLoginToken());
                preferencesHelper.putString("login_mobilePhone", mobilePhone);
                noClearPreferencesHelper.putString("next_mobilePhone", mobilePhone);
                CommonUtils.hideSoftKeyboard(this);
                ToastUtil.showErrorMessage(SetingPwdActivity.this, getString(R.string.register_success));
                // Returns RESULT_OK with an empty Intent so the opening page can react to the
                // completed registration.
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                ToastUtil.showErrorMessage(this, data.getMessage());
            }
		}
	}

	@Override
	public void onXSDRequestError(Object error) {

	}

}
