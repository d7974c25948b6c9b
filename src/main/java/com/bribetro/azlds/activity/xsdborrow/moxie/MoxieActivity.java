/*
 * Starts the com.moxie.client import screen for one of four sources and reports its outcome. Each
 * button click builds an MxParam with the logged-in user id, key, colours and agreement link, sets
 * the function for the clicked button and starts the import activity for a result;
 * onActivityResult parses the returned JSON code and shows a matching toast.
 */
package com.bribetro.azlds.activity.xsdborrow.moxie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.moxie.client.MainActivity;
import com.moxie.client.model.MxParam;
import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;

import org.json.JSONObject;

public class MoxieActivity extends BaseActivity implements View.OnClickListener {

  private String userId = "2264";
  private String apiKey = "YOUR_MOXIE_API_KEY";
  private String secondaryKey = "YOUR_MOXIE_SECRET_KEY";
  private String bannerBgColor = "#000000";
  private String bannerTxtColor = "#ffffff";
  private String themeColor = "#ff9500";
  private String agreementUrl = "https://api.51datakey.com/h5/agreement.html";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentLayout(R.layout.activity_moxie);
    bindViews();
  }

  private void bindViews() {
    findViewById(R.id.btnJingdong).setOnClickListener(this);
    findViewById(R.id.btnCredit).setOnClickListener(this);
    findViewById(R.id.btnAlipay).setOnClickListener(this);
    findViewById(R.id.btnTaobao).setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    Bundle bundle = new Bundle();
    MxParam mxParam = new MxParam();
    mxParam.setUserId(getLoginInfoId());
    mxParam.setApiKey(apiKey);
    mxParam.setBannerBgColor(bannerBgColor);
    mxParam.setBannerTxtColor(bannerTxtColor);
    mxParam.setThemeColor(themeColor);
    mxParam.setAgreementUrl(agreementUrl);
    mxParam.setAgreementEntryText("同意数据获取协议");
    // The credit button selects the "email" function; the other buttons select the source their id
    // names.
    switch (view.getId()) {
      case R.id.btnJingdong:
        mxParam.setFunction("jingdong");
        break;
      case R.id.btnCredit:
        mxParam.setFunction("email");
        break;
      case R.id.btnAlipay:
        mxParam.setFunction("alipay");
        break;
      case R.id.btnTaobao:
        mxParam.setFunction("taobao");
        break;
    }
    bundle.putParcelable("param", mxParam);
    Intent intent = new Intent(MoxieActivity.this, MainActivity.class);
    intent.putExtras(bundle);
    // Request code 0; onActivityResult does not check the code and acts only on RESULT_OK.
    startActivityForResult(intent, 0);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      // The import screen returns a JSON string under "result"; an empty one is reported as the
      // user not importing.
      String result = data.getExtras().getString("result");
      if (!TextUtils.isEmpty(result)) {
        try {
          JSONObject jsonObject = new JSONObject(result);
          int code = jsonObject.getInt("code");
          // 1 success, 0 failure, -1 no import by the user, -2 and -3 failure on the platform or
          // data-service side, -4 failure with the returned message, 2 still importing; other
          // codes show nothing.
          switch (code) {
            case 1:
              Toast.makeText(this, "导入成功", Toast.LENGTH_SHORT).show();
              break;
            case 0:
              Toast.makeText(this, "导入失败", Toast.LENGTH_SHORT).show();
              break;
            case -1:
              Toast.makeText(this, "用户没有进行导入操作", Toast.LENGTH_SHORT).show();
              break;
            case -2:
              Toast.makeText(this, "导入失败(平台方服务问题)", Toast.LENGTH_SHORT).show();
              break;
            case -3:
              Toast.makeText(this, "导入失败(魔蝎数据服务异常)", Toast.LENGTH_SHORT).show();
              break;
            case -4:
              String message = jsonObject.getString("message");
              Toast.makeText(this, "导入失败(" + message + ")", Toast.LENGTH_SHORT).show();
              break;
            case 2:
              Toast.makeText(this, "导入中", Toast.LENGTH_SHORT).show();
              break;
          }
        } catch (Exception e) {
          // A missing code or message, or malformed JSON, ends here with only a stack trace and no
          // toast.
          e.printStackTrace();
        }
      } else {
        Toast.makeText(this, "用户没有进行导入操作!", Toast.LENGTH_SHORT).show();
        return;
      }
    }
  }
}
