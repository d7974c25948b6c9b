/*
 * Shows the account page inside MainDrawerActivity: a greeting or login prompt, a coupon count,
 * the app version with an update marker, and rows that open loan records, repayment records,
 * coupons and customer contact. Login state is read from the host activity on each resume. The
 * coupon count is fetched through VolleyManager when the page becomes visible to a logged-in user
 * or when a started activity returns. An update check starts once the views are built; its
 * response fills appInfo and hasUpdate, and a later tap on the version row uses them to request
 * install permission through the host. Both network responses return through one
 * onXSDRequestSuccess callback, told apart by response type.
 */
package com.bribetro.azlds.activity.my.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.XybApplication;
import com.bribetro.azlds.activity.common.biz.AppUpdateBiz;
import com.bribetro.azlds.activity.common.webview.XSDWebViewActivity;
import com.bribetro.azlds.activity.main.MainDrawerActivity;
import com.bribetro.azlds.activity.my.coupon.CouponActivity;
import com.bribetro.azlds.activity.my.set.customer.XsdContactActivity;
import com.bribetro.azlds.activity.my.usermanage.LoginActivity;
import com.bribetro.azlds.common.CommonUtils;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.constant.H5UrlConstant;
import com.bribetro.azlds.common.utils.ActivityTools;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.common.widget.NotiDialog;
import com.bribetro.azlds.volley.AppInfo;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.response.QueryIndexResponse;
import com.bribetro.azlds.volley.response.UpdateAppResponse;

import java.util.HashMap;
import java.util.Map;

public class MyFragment extends Fragment implements View.OnClickListener,
        IRequestResultXSDCb {
    /**
     * Set in onAttach by casting the host, so the fragment only works inside a MainDrawerActivity.
     * Every login query, preference access, page switch and logout goes through this reference.
     */
    public MainDrawerActivity mainActivity;
    private LinearLayout loginOutLayout;
    private TextView loginText, versionText, couponText;
    private RelativeLayout topLayout, couponLayout;
    private View updateView;

    /**
     * Request codes for the LoginActivity launches. onActivityResult does not tell them apart: any
     * code other than 201 just reloads the index data.
     */
    private int requestCodeLogin = 101;
    private int requestCodeContact = 102;
    private int requestCodeBorrow = 103;
    private int requestCodeRepayment = 104;
    //自动更新相关
    private AppUpdateBiz appUpdateBiz;
    /**
     * Set only when the user taps the version row with no pending update, so a failed check shows
     * an error toast only in that case. Nothing here resets it to false.
     */
    private boolean isManualUpdate;//是否手动检测更新
    /**
     * Result of hasNewVersion for the last successful update response. Together with a non-null
     * appInfo, it makes the version row request installation instead of checking again.
     */
    private boolean hasUpdate;
    private AppInfo appInfo;//app版本信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is any other activity type.
        this.mainActivity = (MainDrawerActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before initData, because initData writes to versionText.
        initViews();
        initData();
        // The update response handler calls appUpdateBiz, so this object has to exist by the time
        // the request started in initData answers.
        appUpdateBiz = new AppUpdateBiz(getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so the header reflects a login or logout done on another
        // screen, such as LoginActivity.
        if (this.mainActivity.isUserLoggedIn()) {//已登录用户
            showLoginState();
        } else {
            showLogoutState();
        }
        MobclickAgent.onEvent(getActivity(), "event_my_in");
    }

    /**
     * Posts the host's login id and phone number to app/my/queryindex. The QueryIndexResponse
     * comes back in onXSDRequestSuccess, where only couponText is updated from it.
     */
    private void loadIndexData() {
        Map<String, String> params = new HashMap();
        params.put("loginInfoId", this.mainActivity.getLoginInfoId());
        params.put("mobilePhone", this.mainActivity.getLoginMobilePhone());
        VolleyManager.getInstance(getActivity()).sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/my/queryindex", params, false, false, QueryIndexResponse.class, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onEvent(getActivity(), "event_my_out");
    }

    private void initViews() {
        topLayout = (RelativeLayout) getView().findViewById(R.id.rl_top);
        // Adds the status bar height to the header's layout height; for example, a 150 px header
        // with a 60 px status bar becomes 210 px. The cast requires rl_top's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        topParams.height += mainActivity.getStatusBarHeight();
        topLayout.setLayoutParams(topParams);
        loginText = (TextView) getView().findViewById(R.id.login_txt);
        versionText = (TextView) getView().findViewById(R.id.version_txt);
        loginOutLayout = (LinearLayout) getView().findViewById(R.id.rl_loginout);
        updateView = getView().findViewById(R.id.view_update);
        couponText=(TextView)getView().findViewById(R.id.tv_coupon);

        (getView().findViewById(R.id.login_txt)).setOnClickListener(this);
        (getView().findViewById(R.id.lxkf_layout)).setOnClickListener(this);
        (getView().findViewById(R.id.version_layout)).setOnClickListener(this);
        (getView().findViewById(R.id.jkjl_layout)).setOnClickListener(this);
        (getView().findViewById(R.id.hkjl_layout)).setOnClickListener(this);
        (getView().findViewById(R.id.rl_loginout)).setOnClickListener(this);
        (getView().findViewById(R.id.rel_coupon)).setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads the coupon count each time the page becomes visible to a logged-in user. A false
        // hint, or a logged-out user, triggers nothing.
        if (getUserVisibleHint() && this.mainActivity.isUserLoggedIn()) {
            loadIndexData();
        }
    }

    private void initData() {
        versionText.setText("V" + XybApplication.getInstance().versionName);
        // appInfo is null the first time the view is built, so the check runs. If the view is
        // rebuilt while this instance still holds a fetched appInfo, the check is skipped.
        if (appInfo == null) {
            checkUpdate();
        }
    }

    /**
     * Posts an empty parameter map to app/version/update. This call passes one more boolean than
     * the index request does. The UpdateAppResponse is handled in onXSDRequestSuccess.
     */
    private void checkUpdate() {
        Map<String, String> params = new HashMap<>();
        VolleyManager
                .getInstance(getActivity())
                .sendPostRequestToXSD(Constant.getInstance().dataUrl+"app/version/update",
                        params, false, false, false, UpdateAppResponse.class,
                        this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The logout only happens in the confirm listener of the dialog opened here.
            case R.id.rl_loginout://退出当前账户
                MobclickAgent.onEvent(getActivity(), "event_out_login");
                showLogoutDialog(getString(R.string.is_or_exit_login), getString(R.string.sure));
                break;
            case R.id.login_txt://登录/注册
                MobclickAgent.onEvent(getActivity(), "event_my_login_register");
                // For a user who is already logged in, tapping the greeting records the analytics
                // event and does nothing else.
                if (!this.mainActivity.isUserLoggedIn()) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), requestCodeLogin);
                }
                break;
            case R.id.jkjl_layout://借款记录
                MobclickAgent.onEvent(getActivity(), "event_xsdborrow_borrowRecord");
                if (this.mainActivity.isUserLoggedIn()) {
                    openWebPage(H5UrlConstant.LOAN_RECORD_URL + this.mainActivity.getLoginInfoId());
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), requestCodeBorrow);
                }
                break;
            case R.id.hkjl_layout://还款记录
                MobclickAgent.onEvent(getActivity(), "event_xsdborrow_repaymentRecord");
                if (this.mainActivity.isUserLoggedIn()) {
                    openWebPage(H5UrlConstant.REPAYMENT_RECORD_URL + this.mainActivity.getLoginInfoId());
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), requestCodeRepayment);
                }
                break;
            case R.id.rel_coupon://优惠券
                if (this.mainActivity.isUserLoggedIn()) {
                    // CouponActivity's result arrives in onActivityResult under code 201, where it
                    // can switch the main page.
                    startActivityForResult(new Intent(getActivity(), CouponActivity.class), 201);
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), requestCodeRepayment);
                }
                break;
            case R.id.lxkf_layout://联系客服
                MobclickAgent.onEvent(getActivity(), "event_my_customer");
                if (this.mainActivity.isUserLoggedIn()) {
                    ActivityTools.startActivity(getActivity(), XsdContactActivity.class);
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), requestCodeContact);
                }
                break;
            case R.id.version_layout://版本信息

                // When a newer version is known, sets the host's installUpdatePending flag and
                // requests the write-storage permission through the host under code 213, instead
                // of checking again.
                if (hasUpdate&&appInfo!=null) {
                    mainActivity.installUpdatePending=true;
                    String[] permissions={android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    mainActivity.requestAppPermissions(permissions,213);
                } else {
                    // Marks the check as manual so that a non-1 result code is reported to the
                    // user by toast.
                    isManualUpdate=true;
                    checkUpdate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the URL in XSDWebViewActivity through a "url" extra. The record URLs are built by
     * appending the login id to a fixed prefix.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(getActivity(), XSDWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 201 is the coupon screen: result 100 switches the host to page 1, result 101 to
        // page 0, and any other result does nothing. Every other request code reloads the index
        // data, including a cancelled login.
        if (requestCode == 201) {
            if (resultCode == 100) {
                mainActivity.selectPage(1);
            } else if (resultCode == 101) {
                mainActivity.selectPage(0);
            }
        } else {
            loadIndexData();
        }
    }

    private void showLoginState() {
        // The greeting uses the phone number stored under "next_mobilePhone" in the non-clearing
        // preferences. If no value is stored, the text is just "HI,".
        String phoneTxt = this.mainActivity.noClearPreferencesHelper.getString("next_mobilePhone", "");
        loginText.setText("HI," + phoneTxt);
        loginText.setTextColor(this.mainActivity.getResources().getColor(R.color.common_black_color));
        loginOutLayout.setVisibility(View.VISIBLE);
    }

    private void showLogoutState() {
        loginText.setText(R.string.my_no_login);
        loginText.setTextColor(this.mainActivity.getResources().getColor(R.color.main_color));
        loginOutLayout.setVisibility(View.GONE);
        // Clearing the label removes any coupon count shown for the previous user.
        couponText.setText("");
    }

    private void showLogoutDialog(String content, String ensure) {
        NotiDialog dialog = new NotiDialog(getActivity());
        dialog.show();
        dialog.showBoldContent(getActivity(), content);
        dialog.showConfirmButtons(ensure);
        dialog.setConfirmClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logs out through the host and then updates this page directly, because onResume
                // does not run while the dialog closes over a visible fragment.
                mainActivity.logout();
                showLogoutState();
            }
        }).setCancelClickListener(null);
    }

    @Override
    public <T> void onXSDRequestSuccess(T resp) {
        // Both requests report here, and the branch is chosen by the runtime type of the response.
        if (resp instanceof UpdateAppResponse) {
            UpdateAppResponse updateAppResponse = (UpdateAppResponse) resp;
            //记录当前时间
            this.mainActivity.preferencesHelper.putLong("flag_now_time", System.currentTimeMillis());
            XybApplication.isInitialized = true;
            // Result code 1 with a body stores the "need" value, passes the info to AppUpdateBiz,
            // and compares versions to show or hide the update marker. Any other outcome calls
            // handleNoAppInfo, and only a manual check shows the server message.
            if (updateAppResponse.getResultCode() == 1) {
                if (updateAppResponse.getBody() != null) {
                    appInfo = updateAppResponse.getBody();
                    this.mainActivity.noClearPreferencesHelper.putString("update_app_need", appInfo.getNeed());
                    appUpdateBiz.handleAppInfo(appInfo);
                    hasUpdate=hasNewVersion();
                    if (hasUpdate) {
                        updateView.setVisibility(View.VISIBLE);
                    } else {
                        updateView.setVisibility(View.GONE);
                    }
                } else {
                    appUpdateBiz.handleNoAppInfo();
                }
            } else {
                appUpdateBiz.handleNoAppInfo();
                if (isManualUpdate) {
                    ToastUtil.showErrorMessage(mainActivity, updateAppResponse.getMessage());

                }
            }
        } else if (resp instanceof QueryIndexResponse) {
            QueryIndexResponse response = (QueryIndexResponse) resp;
            if (response.getResultCode() == 1) {
                if (response.getBody() != null) {
                    // A positive count is shown as the number followed by my_coupon_desc; for
                    // example, 3 gives "3" plus that text. A zero count clears the label, as does
                    // a user who logged out while the request was in flight. A non-1 result code
                    // or a null body leaves the label unchanged.
                    if(response.getBody().getCouponCount()>0){
                        if(this.mainActivity.isUserLoggedIn()) {
                            couponText.setText(response.getBody().getCouponCount() + getResources().getString(R.string.my_coupon_desc));
                        }else{
                            couponText.setText("");
                        }
                    }else{
                        couponText.setText("");
                    }
                }
            }
        }
    }

    /**
     * 是否有新版本
     */

    private boolean hasNewVersion() {
        // Returns true only when CommonUtils.compareVersion gives a negative result for the
        // installed versionName against appInfo's version, which is read here as the installed
        // version being older. Any exception is printed and treated as no update.
        try {
            if (appInfo == null) {
                return false;
            }
            String versionNow = XybApplication.getInstance().versionName;
            String newVersion = appInfo.getAppVersion();
            if (CommonUtils.compareVersion(versionNow, newVersion) < 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Failures are ignored: the coupon label and update marker keep their previous state, and a
     * failed manual check shows nothing.
     */
    @Override
    public void onXSDRequestError(Object error) {


    }
}
