/*
 * Lets the user pick a loan mode before the identity steps. It needs the CreditGrantInfo from the
 * starting intent, posts the chosen mode with the user's id to the saveloanmode endpoint, and on a
 * success code forwards the same grant to IDInfoActivity.
 */
package com.bribetro.azlds.activity.xsdborrow.perinfoverify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.entity.xsdborrow.CreditGrantInfo;
import com.bribetro.azlds.volley.response.BorrowModeResponse;

import java.util.HashMap;
import java.util.Map;

public class BorrowSelectActivity extends BaseActivity
    implements View.OnClickListener, IRequestResultXSDCb {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activityManager.addActivity(this);
    addContentLayout(R.layout.activity_lend_type_selector);
    setTitleRes(R.string.borrow_type_selector);
    creditGrant = (CreditGrantInfo) getIntent().getSerializableExtra("creditGrant");
    findViewById(R.id.xyk_relative).setOnClickListener(this);
    findViewById(R.id.xlxj_relative).setOnClickListener(this);
  }

  /**
   * Read once in onCreate and passed on unchanged to the next step.
   */
  CreditGrantInfo creditGrant;

  private void sendLoanMode(String loanModel) {
    Map<String, String> params = new HashMap<>();
    params.put("loginInfoId", getLoginInfoId());
    params.put("loanMode", loanModel);
    VolleyManager.getInstance(this)
        .sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/user/saveloanmode",
            params, true, false, BorrowModeResponse.class, this);
  }

  @Override public void onClick(View view) {
    // Without the grant from the intent, clicks do nothing and no mode is saved.
    if (creditGrant == null) return;
    if (view.getId() == R.id.xyk_relative) {
      // Each row sends a fixed mode code: this one "CCA", the other "EDU".
      sendLoanMode("CCA");
    } else if (view.getId() == R.id.xlxj_relative) {
      sendLoanMode("EDU");
    }
  }

  @Override public <T> void onXSDRequestSuccess(T response) {
    if (response instanceof BorrowModeResponse) {
      BorrowModeResponse borrowMode = (BorrowModeResponse) response;
      // Only result code 1 continues; any other code shows the server message and stays here.
      if (borrowMode.getResultCode() == 1) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("creditGrant", creditGrant);
        intent.putExtras(bundle);
        intent.setClass(BorrowSelectActivity.this, IDInfoActivity.class);
        startActivity(intent);
      } else {
        ToastUtil.showErrorToast(this, borrowMode.getMessage());
      }
    }
  }

  /**
   * Request errors are ignored, leaving the user on this screen.
   */
  @Override public void onXSDRequestError(Object response) {
  }
}
