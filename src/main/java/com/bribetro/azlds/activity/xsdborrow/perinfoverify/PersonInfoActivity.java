/*
 * Runs one form. bindViews loads the education and marriage option arrays and shows the quota from
 * the starting intent. The two option rows open a ListDialog whose pick is matched back to an
 * index, and submit checks the form and posts it through VolleyManager. The reply comes back to
 * onXSDRequestSuccess, with this activity as the callback. The chosen indices are the state shared
 * between the dialog clicks and saveBaseInfo.
 */
package com.bribetro.azlds.activity.xsdborrow.perinfoverify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.common.widget.ListDialog;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.entity.xsdborrow.PerInfoVerify;
import com.bribetro.azlds.volley.response.SavePersonInfoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 * <p>Phase 2 of the borrow flow (extra perInfoVerify from XSDBorrowFragment). Collects education,
 * marriage and home address and sends them to app/user/savebaseinfo; resultCode 1 finishes with
 * RESULT_OK, anything else shows the server's message.</p>
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener, IRequestResultXSDCb {

    private TextView quotaText;
    private TextView educationText;
    private TextView marriageText;
    private EditText addressEdit;
    private Button submitButton;

    private String[] educationOptions;
    private String[] marriageOptions;
    /**
     * Index into the option arrays; -1 until chosen.
     */
    private int educationIndex = -1;
    private int marriageIndex = -1;

    /**
     * Holds the dialog now on screen; the item listener reads the selection from this field, so
     * the field must hold the same dialog the listener was made for.
     */
    private ListDialog listDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_person_info_verify);
        setTitleRes(R.string.person_info_title);
        bindViews();
    }

    private void bindViews() {
        quotaText = (TextView) findViewById(R.id.tv_person_quota);
        educationText = (TextView) findViewById(R.id.tv_person_education);
        marriageText = (TextView) findViewById(R.id.tv_person_marriage);
        addressEdit = (EditText) findViewById(R.id.et_person_address);
        submitButton = (Button) findViewById(R.id.btn_person_submit);
        findViewById(R.id.rel_person_education).setOnClickListener(this);
        findViewById(R.id.rel_person_marriage).setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Loaded once so that the arrays matched in the dialogs are the same ones whose indices
        // saveBaseInfo sends.
        educationOptions = getResources().getStringArray(R.array.education_rz);
        marriageOptions = getResources().getStringArray(R.array.person_marriage);

        PerInfoVerify perInfoVerify = (PerInfoVerify) getIntent().getSerializableExtra("perInfoVerify");
        // If the extra or its amount is missing, the quota row is hidden rather than shown empty.
        if (perInfoVerify != null && perInfoVerify.getFirstCreditAmount() != null) {
            quotaText.setText(getString(R.string.person_info_quota, perInfoVerify.getFirstCreditAmount()));
            quotaText.setVisibility(View.VISIBLE);
        } else {
            quotaText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_person_education:
                showOptionDialog(educationOptions, true);
                break;
            case R.id.rel_person_marriage:
                showOptionDialog(marriageOptions, false);
                break;
            case R.id.btn_person_submit:
                saveBaseInfo();
                break;
        }
    }

    private void showOptionDialog(final String[] options, final boolean education) {
        // A new dialog is made for each tap; the field is assigned before show, so the listener
        // sees this dialog.
        listDialog = new ListDialog(this, R.style.list_dialog, options, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String item = listDialog.getSelectedItem();
                // The pick is found by its text, so with two equal options the first index wins. A
                // selection that matches no option leaves the index and label unchanged, and the
                // dialog closes either way.
                for (int i = 0; i < options.length; i++) {
                    if (options[i].equals(item)) {
                        if (education) {
                            educationIndex = i;
                            educationText.setText(item);
                        } else {
                            marriageIndex = i;
                            marriageText.setText(item);
                        }
                        break;
                    }
                }
                listDialog.dismiss();
            }
        });
        listDialog.show();
    }

    /**
     * education is sent as the code app/user/querybaseinfo gives back (index 0 大专 = 3, 1 本科 = 4,
     * 2 硕士及以上 = 5, as EducationActivity reads it); marriage as its index in person_marriage.
     */
    private void saveBaseInfo() {
        String address = addressEdit.getText().toString().trim();
        // trim() makes an address of only spaces count as empty; any missing field stops here and
        // no request is sent.
        if (educationIndex < 0 || marriageIndex < 0 || address.length() == 0) {
            ToastUtil.showErrorMessage(this, getString(R.string.person_info_incomplete));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginInfoId", getLoginInfoId());
        // The +3 offset depends on the order of education_rz, so reordering that array changes the
        // codes sent.
        params.put("education", String.valueOf(educationIndex + 3));
        params.put("marriage", String.valueOf(marriageIndex));
        params.put("address", address);
        VolleyManager.getInstance(this).sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/user/savebaseinfo",
                params, true, false, SavePersonInfoResponse.class, this);
    }

    @Override
    public <T> void onXSDRequestSuccess(T response) {
        // The callback is generic, so only a SavePersonInfoResponse is handled and any other type
        // is ignored.
        if (response instanceof SavePersonInfoResponse) {
            SavePersonInfoResponse saveResponse = (SavePersonInfoResponse) response;
            // Any resultCode other than 1 keeps the screen open with the form still filled in, so
            // it can be submitted again.
            if (saveResponse.getResultCode() == 1) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                ToastUtil.showErrorMessage(this, saveResponse.getMessage());
            }
        }
    }

    @Override
    public void onXSDRequestError(Object errorMessage) {
    }
}
