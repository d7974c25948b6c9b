/*
 * Shows the result of a Zhima authorization, passed as "0" (failure) or "1" (success) in the
 * intent extra "result", and closes the flow through finishAuth when the user taps the button or
 * goes back.
 */
package com.bribetro.azlds.activity.xsdborrow.perinfoverify;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;

public class ZhimaAuthResultActivity extends BaseActivity implements View.OnClickListener {

    ImageView resultImage;
    TextView resultText;
    Button actionButton;

    /**
     * Replaced in bindViews by the intent extra.
     */
    String result  = "";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.layout_sesame_result);
        bindViews();
    }

    private void bindViews() {
        setTitleRes(R.string.xsd_id_zhima_ver_03);
        result = getIntent().getStringExtra("result");
        resultImage = (ImageView) findViewById(R.id.iv_result);
        resultText = (TextView) findViewById(R.id.tv_result);
        actionButton = (Button) findViewById(R.id.btn_zhima_result);
        actionButton.setOnClickListener(this);
        // Any other value leaves the layout's default image and text.
        if(result.equals("0")) {    // 失败
            resultImage.setImageResource(R.drawable.auth_fail);
            resultText.setText(getResources().getString(R.string.xsd_id_zhima_ver_02));
        } else if (result.equals("1")){ // 成功
            resultImage.setImageResource(R.drawable.moxie_success);
            resultText.setText(getResources().getString(R.string.xsd_id_zhima_ver_01));
        } 
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override public void onClick(View view) {
        if (view.getId() == R.id.btn_zhima_result) {
            finishAuth();
        }
    }

    @Override protected void onLeftButtonClick(Button button) {
        // The base handler runs first, then finishAuth.
        super.onLeftButtonClick(button);
        finishAuth();
    }

    @Override public void onBackPressed() {
        // super.onBackPressed() runs first, so the default back handling happens before
        // finishAuth.
        super.onBackPressed();
        finishAuth();
    }
    
    private void finishAuth() {
        // Both known results end the same way; for any other value finishAuth does nothing,
        // leaving only the base back handling.
        if(result.equals("0")) {
            activityManager.finishActivities();
            finish();
        } else if (result.equals("1")){
            activityManager.finishActivities();
            finish();
        }
    }
}
