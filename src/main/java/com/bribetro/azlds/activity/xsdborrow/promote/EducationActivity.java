/*
 * Collects a school name, an education level and an education status, then posts them with device
 * and GPS data to app/education/grant. On create it loads the two option arrays and requests
 * app/user/querybaseinfo to prefill the level. Picker choices and the prefill both store a numeric
 * code in the TextView's tag, and the next button reads those tags back. A reply with result code
 * 1 finishes with RESULT_OK, so CreditPromoteActivity reloads its amounts.
 */
package com.bribetro.azlds.activity.xsdborrow.promote;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.activity.common.webview.WebViewActivity;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.constant.H5UrlConstant;
import com.bribetro.azlds.common.utils.ActivityTools;
import com.bribetro.azlds.common.utils.LocationUtil;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.common.widget.ListDialog;
import com.bribetro.azlds.common.widget.NotiDialog;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.entity.xsdborrow.PersonInfo;
import com.bribetro.azlds.volley.response.EducationGrantResponse;
import com.bribetro.azlds.volley.response.PersonInfoResponse;

import java.util.HashMap;
import java.util.Map;

/*
 * 信贷
 */
public class EducationActivity extends BaseActivity implements TextWatcher, View.OnClickListener, IRequestResultXSDCb {

	private EditText schoolNameInput;
	private TextView educationLevelText;
	private TextView educationStatusText;
	private Button nextButton;
	private String[] educationLevelOptions = null;
	private String[] educationStatusOptions = null;
	private int educationLevelCode;
	private int educationStatusCode;
	private String schoolName;
	private TextView agreementText;

	/**
	 * Holds the currently open picker. The item listener reads this field, so it must still point
	 * at the dialog that was clicked.
	 */
	ListDialog listDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_education);
		bindViews();
		loadOptions();
	}

	private void bindViews() {
		// 标题
		setTitleText(getResources().getString(R.string.credit_title_xlxj));
		findViewById(R.id.xl_relative).setOnClickListener(this);
		findViewById(R.id.dqzt_relative).setOnClickListener(this);

		schoolNameInput = (EditText) findViewById(R.id.school_name_txt);
		// All three views report to afterTextChanged, which recomputes the next button's state on
		// any edit or selection.
		schoolNameInput.addTextChangedListener(this);
		// 学历
		educationLevelText = (TextView) findViewById(R.id.xl_txt);
		educationLevelText.addTextChangedListener(this);
		educationStatusText = (TextView) findViewById(R.id.status_txt);
		educationStatusText.addTextChangedListener(this);

		nextButton = (Button) findViewById(R.id.button_next);
		// setOnClickListener makes the button clickable. Until the first text change, taps
		// therefore reach onClick, whose own checks cover that case.
		nextButton.setOnClickListener(this);

		agreementText = (TextView) findViewById(R.id.xysm_txt);
		String hintString = getString(R.string.credit_tjsqs);
		SpannableString spannableString = new SpannableString(hintString);
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.main_color)); // 设置文字颜色
				ds.setUnderlineText(false); // 不显示下划线
			}

			@Override
			public void onClick(View widget) {
				Bundle bundle = new Bundle();
				// Appends loginInfoId directly to the agreement URL and passes an empty title to
				// WebViewActivity.
				bundle.putString("url", H5UrlConstant.educationAgreementUrl + getLoginInfoId());
				bundle.putString("title", "");
				ActivityTools.startActivityWithBundle(EducationActivity.this, WebViewActivity.class, bundle);
			}
		};
		// The link runs from index 13 to the end of the string. The credit_tjsqs text must be at
		// least 13 characters long, or setSpan throws.
		spannableString.setSpan(clickableSpan, 13, hintString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementText.setText(spannableString);
		// Without LinkMovementMethod, taps on the ClickableSpan would not be dispatched to it.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void loadOptions() {
		educationLevelOptions = getResources().getStringArray(R.array.education_rz);
		educationStatusOptions = getResources().getStringArray(R.array.education_status);
		// Requested after both arrays are loaded; its reply may prefill the level text and tag.
		loadPersonInfo();
	}

	private void showOptionDialog(String[] content, final TextView textView) {
		listDialog = new ListDialog(EducationActivity.this, R.style.list_dialog, content, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textView.setText(listDialog.getSelectedItem());
				// The tag holds the dialog's selected index, which onClick later parses as the
				// education or status code.
				textView.setTag(listDialog.getSelectedIndex());
				listDialog.dismiss();
			}
		});
		listDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xl_relative:
			showOptionDialog(educationLevelOptions, educationLevelText);
			break;
		case R.id.dqzt_relative:
			showOptionDialog(educationStatusOptions, educationStatusText);
			break;
		case R.id.button_next:
			schoolName = schoolNameInput.getText().toString();
			Object education = educationLevelText.getTag();
			Object status = educationStatusText.getTag();
			// The checks run in order: school, level, then status. The first failure shows a toast
			// and returns without submitting.
			if (TextUtils.isEmpty(schoolName)) {
				ToastUtil.showErrorMessage(this, "院校名称不能为空");
				return;
			}
			if (education == null) {
				ToastUtil.showErrorMessage(this, "请选择学历");
				return;
			}
			// The tag is an Integer set by the picker or the prefill, so toString then parseInt
			// recovers the same number.
			educationLevelCode = Integer.parseInt(education.toString());
			if (status == null) {
				ToastUtil.showErrorMessage(this, "请选择学历状态");
				return;
			}
			educationStatusCode = Integer.parseInt(status.toString());
			submitEducationInfo();
			break;
		}
	}

	/**
	 * Sends the parsed codes as strings, along with device info and the location_info preference
	 * converted by LocationUtil.
	 */
	private void submitEducationInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("loginInfoId", getLoginInfoId());
		params.put("mobilePhone", getLoginMobilePhone());
		params.put("school", schoolName);
		params.put("education", educationLevelCode + "");
		params.put("status", educationStatusCode + "");
		params.put("equipment", LocationUtil.getEquipmentInfoJson(this));
		String gpsString = preferencesHelper.getString("location_info", "");
		String gpsInfo = LocationUtil.toLocationRequestJson(gpsString);
		params.put("gps", gpsInfo);
		VolleyManager.getInstance(this).sendPostRequestToGPS(Constant.getInstance().dataUrl + "app/education/grant",
				params, true, false, EducationGrantResponse.class, this);
	}

	private void loadPersonInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("loginInfoId", getLoginInfoId());
		VolleyManager.getInstance(this).sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/user/querybaseinfo",
				params, false, false, PersonInfoResponse.class, this);
	}

	@Override
	public void onXSDRequestError(Object error) {

	}

	@Override
	public <T> void onXSDRequestSuccess(T result) {
		if (result instanceof EducationGrantResponse) {
			EducationGrantResponse educationGrantResponse = (EducationGrantResponse) result;
			if (educationGrantResponse.getResultCode() == 1) {
				// The non-null Intent matters because CreditPromoteActivity reloads only when the
				// returned data is not null.
				setResult(RESULT_OK, new Intent());
				finish();
			}else if(educationGrantResponse.getResultCode() == 2){
				showMessageDialog(educationGrantResponse.getMessage());
			}else{
				ToastUtil.showErrorMessage(this, educationGrantResponse.getMessage());
			}
		} else if (result instanceof PersonInfoResponse) {
			PersonInfoResponse personInfoResponse = (PersonInfoResponse) result;
			if (personInfoResponse.getResultCode() == 1) {
				PersonInfo personInfo = personInfoResponse.getBody();
				if (personInfo != null) {
					// Server values 3, 4 and 5 become tags 1, 2 and 3. Any other value leaves the
					// picker empty. Those labels must be items 0 to 2 of R.array.education_rz,
					// which the list dialog reports as 1 to 3, for prefill and picker to agree.
					int educationLevel = personInfo.getEducation();
					if (educationLevel == 3) {
						educationLevelText.setText("大专");
						educationLevelText.setTag(1);
					} else if (educationLevel == 4) {
						educationLevelText.setText("本科");
						educationLevelText.setTag(2);
					} else if (educationLevel == 5) {
						educationLevelText.setText("硕士及以上");
						educationLevelText.setTag(3);
					}
				}
			}
		}
	}

	private void showMessageDialog(String text) {
		NotiDialog dialog = new NotiDialog(this);
		dialog.show();
		dialog.setContentText(text);
		dialog.showKnowButton(getResources().getString(R.string.ok));
		dialog.setKnowClickListener(null);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the three texts are checked here, not the tags; onClick validates the tags
		// separately before submitting.
		if (!TextUtils.isEmpty(schoolNameInput.getText().toString()) && !TextUtils.isEmpty(educationLevelText.getText().toString()) && !TextUtils.isEmpty(educationStatusText.getText().toString())) {
			nextButton.setBackgroundResource(R.drawable.blue_btn_selector);
			nextButton.setClickable(true);
		} else {
			nextButton.setBackgroundResource(R.drawable.btn_hui_selector);
			nextButton.setClickable(false);
		}
	}
}
