/*
 * Shows the outcome of a face liveness check and decides the next step. bindViews reads an integer
 * result from the intent and sets image, texts and button for failure (0), success (1) or a retry
 * case (2). The button, title-bar back and system back all go through handleResult, which returns
 * result codes to the caller or, on retry, runs LivenessActivity again, uploads its images and
 * delta, and replaces this screen with a new instance showing the server's verdict.
 */
package com.bribetro.azlds.activity.xsdborrow.perinfoverify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.activity.xsdborrow.meglive.LivenessActivity;
import com.bribetro.azlds.activity.xsdborrow.meglive.help.SerializableMap;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.utils.LocationUtil;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.volley.IRequestResultCallback;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.entity.xsdborrow.UploadXSDInfo;
import com.bribetro.azlds.volley.entity.xsdborrow.UploadXSDResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LivingVerResultActivity extends BaseActivity implements View.OnClickListener {

    ImageView resultImage;
    TextView resultText;
    TextView descText;
    LinearLayout descLayout;
    Button nextButton;
    //0:验证失败 1:验证成功 2:重新执行人脸验证
    int verifyResult = -1;
    UploadXSDInfo uploadInfo = null;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityManager.addActivity(this);
        addContentLayout(R.layout.layout_id_ver_result);
        bindViews();
    }

    private void bindViews() {
        setTitleRes(R.string.xsd_id_card_ver01);
        // A missing extra counts as 0, failure.
        verifyResult = getIntent().getIntExtra("verifyResult", 0);
        resultImage = (ImageView) findViewById(R.id.iv_result);
        resultText = (TextView) findViewById(R.id.tv_ver_result);
        descText = (TextView) findViewById(R.id.tv_ver_desc);
        descLayout = (LinearLayout) findViewById(R.id.linear_ver_desc);
        nextButton = (Button) findViewById(R.id.btn_ver_result_next);
        nextButton.setOnClickListener(this);
        if(verifyResult == 0) {
            resultImage.setImageResource(R.drawable.id_ver_fail);
            resultText.setText(getString(R.string.xsd_id_desc09));
            descText.setVisibility(View.VISIBLE);
            descText.setText(getString(R.string.xsd_id_desc12));
            descLayout.setVisibility(View.GONE);
            nextButton.setText(getString(R.string.str_common_back));
        } else if(verifyResult == 1) {
            resultImage.setImageResource(R.drawable.id_ver_success);
            resultText.setText(getString(R.string.xsd_id_desc10));
            descText.setVisibility(View.VISIBLE);
            descText.setText(getString(R.string.xsd_id_desc13));
            descLayout.setVisibility(View.GONE);
            nextButton.setText(getString(R.string.sure));
        } else if(verifyResult == 2) {
            resultImage.setImageResource(R.drawable.id_ver_fail);
            resultText.setText(getString(R.string.xsd_id_desc08));
            descText.setVisibility(View.GONE);
            descLayout.setVisibility(View.VISIBLE);
            nextButton.setText(getString(R.string.xsd_agin_check));
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override public void onClick(View view) {
        if (view.getId() == R.id.btn_ver_result_next) {
            handleResult();
        }
    }

    @Override protected void onLeftButtonClick(Button button) {
        handleResult();
    }

    @Override public void onBackPressed() {
        // Back does not simply close: it goes through handleResult, so for a value outside 0–2
        // both back and the button do nothing.
        handleResult();
    }

    private void handleResult() {
        Intent intent = new Intent();
        switch (verifyResult) {
            case 0: // 失败
                intent.putExtra("type",0);
                // Failure returns 101 with type 0 and success 100 with type 1; the result is set
                // before finish so the caller receives it.
                setResult(101, intent);
                // Also calls activityManager.finishActivities(), which this screen and
                // BorrowSelectActivity register with in onCreate.
                activityManager.finishActivities();
                finish();
                break;
            case 1: // 成功
                intent.putExtra("type",1);
                setResult(100, intent);
                activityManager.finishActivities();
                finish();
                break;
            case 2: // 活体验证出错， 重新进行验证
                // Request code 102 links the liveness run to onActivityResult; this screen stays
                // open meanwhile.
                startActivityForResult(new Intent(LivingVerResultActivity.this, LivenessActivity.class), 102);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data back, nothing is uploaded and the retry screen stays.
        if(data != null) {
            if(requestCode == 102) {
                // The liveness screen returns image paths and a delta value in a SerializableMap
                // under "map".
                SerializableMap imagesMap = (SerializableMap) data.getExtras().get("map");
                uploadLivenessResult(imagesMap);
            }
        }
    }

    /** 上传活体验证数据信息 */
    private void uploadLivenessResult(SerializableMap map) {
        Map<String, File> fileParams = new HashMap<>();
        // The map values are file paths; these two images are sent as files alongside the form
        // values.
        fileParams.put("imageBest", new File( (String) map.getMap().get("imageBest")));
        fileParams.put("imageEnv", new File( (String) map.getMap().get("imageEnv")));
        Map params = new HashMap<>();
        params.put("delta", map.getMap().get("delta"));
        params.put("loginInfoId", getLoginInfoId());
        params.put("equipment", LocationUtil.getEquipmentInfoJson(this));
        // GPS comes from the location JSON cached in preferences under "location_info", with an
        // empty default if none was stored.
        params.put("gps", LocationUtil.toLocationRequestJson(preferencesHelper.getString("location_info","")));
        VolleyManager.getInstance(this).uploadFileRequest(
                Constant.getInstance().dataUrl + "app/identity/livingcheck",
                params, UploadXSDResponse.class, fileParams, true,
                new IRequestResultCallback() {
                    @Override
                    public <T> void onGsonRequestSuccess(T response) {
                        UploadXSDResponse xsdResponse = (UploadXSDResponse) response;
                        // Result code 0 means the upload was rejected; the server message is shown
                        // and the retry screen stays.
                        if (xsdResponse.getResultCode() == 0) { //失败
                            ToastUtil.showErrorMessage(LivingVerResultActivity.this, xsdResponse.getMessage());
                        } else {
                            // A null body leaves the screen unchanged with no message.
                            uploadInfo = xsdResponse.getBody();
                            // 直接显示验证结果
                            if (uploadInfo != null ) {
                                // Restarts this activity with the server's verdict rather than
                                // updating views in place, so bindViews and handleResult apply to
                                // the new value.
                                Intent intent = new Intent(LivingVerResultActivity.this, LivingVerResultActivity.class);
                                intent.putExtra("verifyResult", uploadInfo.getVerifyResult());
                                // Passes the new instance's setResult on to whoever started this
                                // one, so 100/101 still reach the original caller after this
                                // instance finishes.
                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                    @Override
                    public void onGsonRequestError(Object response) {
                        // Any request error only shows the upload-failed toast; the retry button
                        // stays available.
                        ToastUtil.showErrorMessage(LivingVerResultActivity.this, getResources().getString(R.string.xsd_upload_file_fail));
                    }
                }, 0
        );
    }
}
