/*
 * Confirmation screen whose sure button, title-bar back button and system back all call
 * finishWithResult, which returns result code 1000 to the caller and finishes.
 */
package com.bribetro.azlds.activity.xsdborrow.perinfoverify;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;

public class MoxieSuccessActivity extends BaseActivity implements View.OnClickListener {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_moxie_success);
        setTitleRes(R.string.xsd_moxie_auth_title);
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override protected void onLeftButtonClick(Button button) {
        finishWithResult();
    }

    @Override public void onBackPressed() {
        finishWithResult();
    }

    private void finishWithResult() {
        // The caller sees 1000 however the user leaves, since back is routed here too.
        setResult(1000);
        // Also calls activityManager.finishActivities(), though this screen never calls
        // addActivity itself.
        activityManager.finishActivities();
        finish();
    }

    @Override public void onClick(View view) {
        if (view.getId() == R.id.btn_sure) {
            finishWithResult();
        }
    }
}
