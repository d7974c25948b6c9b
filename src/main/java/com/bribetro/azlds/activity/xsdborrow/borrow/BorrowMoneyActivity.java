/*
 * Drives a loan application screen. On creation it posts a fee query, and a successful reply
 * stores the fee info, the purpose list and a credit ceiling rounded down to whole thousands, then
 * pre-fills the amount field with that ceiling. The user adjusts the amount with plus/minus
 * buttons or by typing, and picks a term period, a short fee period and a purpose from a bottom
 * popup. The next button validates the amount and posts a loan request. Both network replies
 * arrive in the same success callback, told apart by response type, and an approved loan opens the
 * confirmation screen with the chosen values and closes this one.
 */
package com.bribetro.azlds.activity.xsdborrow.borrow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.utils.ActivityTools;
import com.bribetro.azlds.common.utils.LocationUtil;
import com.bribetro.azlds.common.utils.LogUtil;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.common.widget.NotiDialog;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.entity.PurposeBean;
import com.bribetro.azlds.volley.response.BorrowLoanResponse;
import com.bribetro.azlds.volley.response.BorrowQueryfeeResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener, text watcher and network callback, so every button, the
 * amount field and both requests route back into this one instance.
 */
public class BorrowMoneyActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, IRequestResultXSDCb {

    private EditText moneyEdit;
    private Button nextButton;
    private LinearLayout feeInfoLayout;
    private RelativeLayout periodLayout1, periodLayout2, periodLayout3, feeLayout1, feeLayout2, purposeLayout;
    private TextView period3mText, period6mText, period12mText, period7dText, fee7dText, period14dText, fee14dText, feeDetailText, errorText, purposeText;
    /**
     * Parsed amount from the field, set only when the next button is pressed, then reused by
     * submitLoan and copied into the confirmation bundle.
     */
    private int borrowAmount;
    private View bottomView;
    private String[] purposeNames;
    /**
     * Purpose options from the fee query; the popup adapter keeps whichever list this held when
     * the popup was first built, or an empty list if it was still null.
     */
    List<PurposeBean> purposes;
    /**
     * Stays null until a purpose is picked in the popup, and a null value blocks submission with a
     * prompt.
     */
    String purposeDesc;
    /**
     * Sent as purposeCode in the loan request; 0 until a purpose is picked.
     */
    int purposeCode;
    private PopupWindow popupWindow;
    private ListView purposeList;
    private View popupView;
    /**
     * Null until the fee query returns result code 1; onClick uses null here to re-send the query
     * instead of handling the click.
     */
    private BorrowQueryfeeResponse.QueryfeeInfo feeInfo;
    /**
     * Term period code used for amounts above 1000, changed by the three term options and reset to
     * "6M" whenever a fee query succeeds.
     */
    private String termPeriod = "6M";
    /**
     * Fee period code used for amounts of 1000 or less, toggled between "7D" and "14D".
     */
    private String feePeriod = "7D";
    /**
     * The period actually sent, chosen in submitLoan and passed on to the confirmation screen.
     */
    private String periods;
    /**
     * Ceiling for the amount, 0 until the fee query succeeds; e.g. a returned 23456.7 gives
     * 23456.7 - 456.7 = 23000.
     */
    private int maxAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_borrow_money);
        // Views are bound before loadData so that the fee reply has fields to write into.
        bindViews();
        loadData();
    }

    private void bindViews() {
        setTitleText(getResources().getString(R.string.xsd_borrow_money));
        // Clicks on all these views go to onClick, which dispatches on view id.
        findViewById(R.id.button_next).setOnClickListener(this);
        findViewById(R.id.bor_jian_btn).setOnClickListener(this);
        findViewById(R.id.bor_add_btn).setOnClickListener(this);
        findViewById(R.id.linar1).setOnClickListener(this);
        findViewById(R.id.linar2).setOnClickListener(this);
        findViewById(R.id.linar3).setOnClickListener(this);
        findViewById(R.id.linar4).setOnClickListener(this);
        findViewById(R.id.linar5).setOnClickListener(this);
        findViewById(R.id.rel_purpose).setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.button_next);
        moneyEdit = (EditText) findViewById(R.id.borrow_money_txt);
        // Every edit, including setText calls from the plus/minus buttons and the fee reply, runs
        // afterTextChanged.
        moneyEdit.addTextChangedListener(this);
        feeInfoLayout = (LinearLayout) findViewById(R.id.linear_1);
        periodLayout1 = (RelativeLayout) findViewById(R.id.linar1);
        periodLayout2 = (RelativeLayout) findViewById(R.id.linar2);
        periodLayout3 = (RelativeLayout) findViewById(R.id.linar3);
        feeLayout1 = (RelativeLayout) findViewById(R.id.linar4);
        feeLayout2 = (RelativeLayout) findViewById(R.id.linar5);
        period3mText = (TextView) findViewById(R.id.now_3m_txt);
        period6mText = (TextView) findViewById(R.id.now_6m_txt);
        period12mText = (TextView) findViewById(R.id.now_12m_txt);
        period7dText = (TextView) findViewById(R.id.now_7d_txt);
        fee7dText = (TextView) findViewById(R.id.fy_7d_txt);
        period14dText = (TextView) findViewById(R.id.now_14d_txt);
        fee14dText = (TextView) findViewById(R.id.fy_14d_txt);
        feeDetailText = (TextView) findViewById(R.id.fymx_txt);
        errorText = (TextView) findViewById(R.id.tv_error_desc);
        bottomView = findViewById(R.id.v_bottom);
        purposeText = (TextView) findViewById(R.id.tv_purpose_desc);
    }

    private void loadData() {
        requestFeeQuery();
    }

    /**
     * Posts the logged-in account to the fee endpoint; the reply comes back through
     * onXSDRequestSuccess as a BorrowQueryfeeResponse. Runs at start and again from any click
     * while feeInfo is still null.
     */
    private void requestFeeQuery() {
        Map<String, String> params = new HashMap<>();
        params.put("loginInfoId", getLoginInfoId());
        params.put("mobilePhone", getLoginMobilePhone());
        VolleyManager.getInstance(this).sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/borrow/queryfee",
                params, true, false, BorrowQueryfeeResponse.class, this);
    }

    private void submitLoan() {
        // Amounts of 1000 or less send the day-based fee period and larger ones the term period;
        // e.g. 8000 with the 12-month option selected sends "12M".
        if (borrowAmount <= 1000) {
            periods = feePeriod;
        } else {
            periods = termPeriod;
        }
        Map<String, String> params = new HashMap<>();
        params.put("loginInfoId", getLoginInfoId());
        params.put("borrowAmount", borrowAmount + "");
        params.put("periods", periods + "");
        // Device info and the location stored in preferences under "location_info" go along with
        // the request.
        params.put("equipment", LocationUtil.getEquipmentInfoJson(this));
        params.put("gps", LocationUtil.toLocationRequestJson(preferencesHelper.getString("location_info", "")));
        params.put("purposeCode", purposeCode + "");

        // The reply comes back through onXSDRequestSuccess as a BorrowLoanResponse.
        VolleyManager.getInstance(this).sendPostRequestToGPS(Constant.getInstance().dataUrl + "app/borrow/loan",
                params, true, false, BorrowLoanResponse.class, this);
    }

    @Override
    public void onClick(View v) {
        // Until the fee query has succeeded, every click, including purpose and period choices,
        // only re-sends the query and is otherwise dropped.
        if (feeInfo == null) {
            requestFeeQuery();
            return;
        }
        switch (v.getId()) {
            case R.id.button_next:
                // An empty field does nothing; otherwise the parsed amount is stored before the
                // checks so that submitLoan sees it.
                String moneyStr = moneyEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(moneyStr)) {
                    borrowAmount = Integer.parseInt(moneyStr);

                    // Checks run in order and the first match shows its message: "0", below 5000,
                    // above the ceiling, not a whole thousand. Only an amount that passes all of
                    // them reaches the purpose check.
                    if (moneyEdit.getText().toString().equals("0")) {
                        showError(getResources().getString(R.string.borrow_no1000_money));
                        return;
                    }
                    int money = Integer.parseInt(moneyStr);
                    if (money < 5000) {
                        showError(getString(R.string.borrow_sm3));
                        return;
                    } else if (money > maxAmount) {
                        showError(getString(R.string.borrow_sm4));
                    } else if (borrowAmount > maxAmount) {
                        errorText.setText(getResources().getString(R.string.borrow_ts_cc));
                        bottomView.setBackgroundResource(R.color.strong_red_color);
                        errorText.setVisibility(View.VISIBLE);
                    } else if (borrowAmount % 1000 != 0 || borrowAmount == 0) {
                        errorText.setText(getResources().getString(R.string.borrow_ts_zsb));
                        bottomView.setBackgroundResource(R.color.strong_red_color);
                        errorText.setVisibility(View.VISIBLE);
                    } else if (borrowAmount < 1000) {
                        errorText.setText(getResources().getString(R.string.borrow_no1000_money));
                        bottomView.setBackgroundResource(R.color.strong_red_color);
                        errorText.setVisibility(View.VISIBLE);
                    } else {
                        // A valid amount still needs a picked purpose; otherwise a toast asks for
                        // one and nothing is sent.
                        if (purposeDesc == null) {
                            ToastUtil.showMsgToastView(this, getResources().getString(R.string.borrow_consumption_purpose));
                        } else {
                            submitLoan();
                        }
                    }
                }
                break;
            case R.id.bor_add_btn:   //添加金额
                String addMoneyText = moneyEdit.getText().toString();
                if (!TextUtils.isEmpty(addMoneyText)) {
                    int textMoney = Integer.parseInt(addMoneyText);
                    // Next whole thousand above the floored amount; e.g. 7500 gives 1000 + 7000 =
                    // 8000 and 8000 gives 9000. If that passes the ceiling, the field is left
                    // unchanged.
                    int add = 1000 + (textMoney / 1000) * 1000;
                    if (add > maxAmount) {
                        return;
                    }
                    // Amounts under 5000 jump straight to the 5000 minimum, e.g. 3200 becomes
                    // 5000; an empty field also becomes 5000.
                    if (textMoney < 5000) {
                        moneyEdit.setText("5000");
                    } else {
                        moneyEdit.setText(add + "");
                    }
                } else {
                    moneyEdit.setText("5000");
                }
                break;
            case R.id.bor_jian_btn:  //减去金额
                String reduceMoneyText = moneyEdit.getText().toString();
                if (!TextUtils.isEmpty(reduceMoneyText)) {
                    int money = Integer.parseInt(reduceMoneyText);
                    // Floors to whole thousands, steps down one thousand and clamps to 5000; e.g.
                    // 7500 gives 7000 - 1000 = 6000, while 5500 gives 4000, which becomes 5000. An
                    // empty field stays empty.
                    int jian = (money / 1000) * 1000 - 1000;
                    if (jian < 5000) {
                        moneyEdit.setText("5000");
                    } else {
                        moneyEdit.setText(jian + "");
                    }
                }
                break;
            // Each of the three term options highlights itself, greys the other two and sets
            // termPeriod; the value only matters for amounts above 1000.
            case R.id.linar1:    //总金额3个月
                periodLayout1.setBackgroundResource(R.drawable.blue_null_selector);
                period3mText.setTextColor(getResources().getColor(R.color.main_color));
                periodLayout2.setBackgroundResource(R.drawable.hui_stroke_white_solid_shape);
                periodLayout3.setBackgroundResource(R.drawable.hui_stroke_white_solid_shape);
                period6mText.setTextColor(getResources().getColor(R.color.main_grey_color));
                period12mText.setTextColor(getResources().getColor(R.color.main_grey_color));
                termPeriod = "3M";
                break;
            case R.id.linar2:   //总金额6个月
                periodLayout1.setBackgroundResource(R.drawable.hui_stroke_white_solid_shape);
                periodLayout3.setBackgroundResource(R.drawable.hui_stroke_white_solid_shape);
                period3mText.setTextColor(getResources().getColor(R.color.main_grey_color));
                periodLayout2.setBackgroundResource(R.drawable.blue_null_selector);
                period6mText.setTextColor(getResources().getColor(R.color.main_color));
                period12mText.setTextColor(getResources().getColor(R.color.main_grey_color));
                termPeriod = "6M";
                break;
            case R.id.linar3:    //总金额12个月
                periodLayout1.setBackgroundResource(R.drawable.hui_stroke_white_solid_shape);
                periodLayout3.setBackgroundResource(R.drawable.blue_null_selector);
                periodLayout2.setBackgroundResource(R.drawable.hui_stroke_white_solid_shape);
                period3mText.setTextColor(getResources().getColor(R.color.main_grey_color));
                period6mText.setTextColor(getResources().getColor(R.color.main_grey_color));
                period12mText.setTextColor(getResources().getColor(R.color.main_color));
                termPeriod = "12M";
                break;
            // Each of the two fee options likewise highlights itself, switches the fee detail text
            // to that period's figure from feeInfo and sets feePeriod.
            case R.id.linar4: //费用7天
                feeLayout1.setBackgroundResource(R.drawable.blue_null_selector);
                period7dText.setTextColor(getResources().getColor(R.color.main_color));
                fee7dText.setTextColor(getResources().getColor(R.color.main_color));
                feeLayout2.setBackgroundResource(R.drawable.hui_stroke_white_solid_shape);
                period14dText.setTextColor(getResources().getColor(R.color.main_grey_color));
                fee14dText.setTextColor(getResources().getColor(R.color.main_grey_color));
                if (feeInfo != null) {
                    feeDetailText.setText(String.format(getResources().getString(R.string.borrow_fymx_money),
                            feeInfo.getFeeDetail7() + ""));
                }
                feePeriod = "7D";
                break;
            case R.id.linar5://费用14天
                feeLayout1.setBackgroundResource(R.drawable.hui_stroke_white_solid_shape);
                period7dText.setTextColor(getResources().getColor(R.color.main_grey_color));
                fee7dText.setTextColor(getResources().getColor(R.color.main_grey_color));
                feeLayout2.setBackgroundResource(R.drawable.blue_null_selector);
                period14dText.setTextColor(getResources().getColor(R.color.main_color));
                fee14dText.setTextColor(getResources().getColor(R.color.main_color));
                if (feeInfo != null) {
                    feeDetailText.setText(String.format(getResources().getString(R.string.borrow_fymx_money), feeInfo.getFeeDetail14() + ""));
                }
                feePeriod = "14D";
                break;
            case R.id.rel_purpose://选择目的
                showPurposePopup();
                break;
        }

    }

    /**
     * Shows msg in the error line and turns the bottom bar red; afterTextChanged hides it again
     * once the amount is back in range.
     */
    private void showError(String msg) {
        errorText.setText(msg);
        bottomView.setBackgroundResource(R.color.strong_red_color);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Used when the server check refuses a loan; the dialog is shown before its text and button
     * are set.
     */
    private void showNotiDialog(String msg) {
        NotiDialog notiDialog = new NotiDialog(this);
        notiDialog.show();
        notiDialog.setContentText(msg);
        notiDialog.showKnowButton(getResources().getString(R.string.ok));
        notiDialog.setKnowClickListener(null);
    }

    @Override
    public <T> void onXSDRequestSuccess(T response) {
        if (response instanceof BorrowQueryfeeResponse) {
            BorrowQueryfeeResponse result = (BorrowQueryfeeResponse) response;
            // Only result code 1 is applied; any other code shows the server message and leaves
            // feeInfo null, so the next click retries the query.
            if (result.getResultCode() == 1) {
                BorrowQueryfeeResponse.QueryfeeInfo body = result.getBody();
                feeInfo = body;
                purposes = body.getPurposes();
                double borrowAmount = body.getBorrowAmount();
                maxAmount = (int) (borrowAmount - (borrowAmount % 1000));
                feeInfoLayout.setVisibility(View.VISIBLE);
                // A successful query resets the term choice to "6M".
                termPeriod = "6M";
                // Pre-fills the ceiling, which also runs afterTextChanged and enables the next
                // button.
                moneyEdit.setText(maxAmount + "");
                fee7dText.setText(String.format(getResources().getString(R.string.borrow_fy_money), body.getTotalFee7() + ""));
                fee14dText.setText(String.format(getResources().getString(R.string.borrow_fy_money), body.getTotalFee14() + ""));
                // The detail line shows the day fee until a fee option is tapped.
                feeDetailText.setText(String.format(getResources().getString(R.string.borrow_fymx_money), body.getDayFee() + ""));
            } else {
                ToastUtil.showToast(this, result.getMessage());
            }

        } else if (response instanceof BorrowLoanResponse) {
            // Result code 1 with check result 1 opens BorrowConfirmActivity with the loan body,
            // amount, period code and purpose code, then closes this screen. Result code 1 with
            // any other check result shows the check message in a dialog, and any other code shows
            // a toast.
            BorrowLoanResponse result = (BorrowLoanResponse) response;
            if (result.getResultCode() == 1) {
                if (result.getBody().getCheckResult() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("borrowLoanInfo", result.getBody());
                    bundle.putString("bMoney", borrowAmount + "");
                    bundle.putString("periods", periods);
                    bundle.putInt("purposeCode", purposeCode);
                    ActivityTools.startActivityWithBundle(this, BorrowConfirmActivity.class, bundle);
                    finish();
                } else {
                    showNotiDialog(result.getBody().getCheckMsg());
                }
            } else {
                ToastUtil.showToast(this, result.getMessage());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onXSDRequestError(Object error) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The next button is greyed and unclickable when the field is empty or exactly "0"; any
        // other text enables it, even an out-of-range amount, which is caught when the button is
        // pressed.
        if (!TextUtils.isEmpty(moneyEdit.getText().toString())) {
            if (moneyEdit.getText().toString().equals("0")) {
                nextButton.setBackgroundResource(R.drawable.btn_hui_selector);
                nextButton.setClickable(false);
            } else {
                nextButton.setBackgroundResource(R.drawable.blue_btn_selector);
                nextButton.setClickable(true);
            }
        } else {
            nextButton.setBackgroundResource(R.drawable.btn_hui_selector);
            nextButton.setClickable(false);
        }

        // Only clears an error once the amount lies in 5000..maxAmount, and nothing here shows
        // one; e.g. with a 20000 ceiling, typing 6000 hides an earlier message while 4000 leaves
        // it as it was.
        String moneyStr = moneyEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(moneyStr)) {
            int money = Integer.parseInt(moneyStr);
            if (money >= 5000 && money <= maxAmount) {
                errorText.setVisibility(View.GONE);
                bottomView.setBackgroundResource(R.color.main_color);
                moneyEdit.setTextColor(getResources().getColor(R.color.main_grey_color));
            }
        }
    }

    private void showPurposePopup() {
        // The popup, its list and its listeners are built on first open and reused afterwards.
        if (popupWindow == null) {
            purposeNames = getResources().getStringArray(R.array.purpose);
            popupView = View.inflate(this, R.layout.layout_pupwindow, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Outside touches and back dismissals also pass through here, so the window alpha is
            // restored however the popup closes.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    popupWindow.dismiss();
                    restoreBackground();

                }
            });

            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.transparent_14));
            popupWindow.setBackgroundDrawable(colorDrawable);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.animbottom);
            purposeList = (ListView) popupView.findViewById(R.id.lv_pup);

            // A null purpose list becomes an empty one, stored in the field too, so the adapter
            // never holds null.
            if (purposes == null) {
                purposes = new ArrayList<>();
            }
            PupAdapter pupAdapter = new PupAdapter(purposes, this);
            purposeList.setAdapter(pupAdapter);

            purposeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter returns PurposeBean items, so the pick fills purposeCode and
                    // purposeDesc, updates the label and closes the popup.
                    PurposeBean purposeBean = (PurposeBean) parent.getItemAtPosition(position);
                    LogUtil.e("sdfsdfsdfs", "-------------------------------------" + purposeBean.getPurposeDesc() + "----------------------------");
                    purposeCode = purposeBean.getPurposeCode();
                    purposeDesc = purposeBean.getPurposeDesc();
                    purposeText.setText(purposeDesc);
                    popupWindow.dismiss();
                    restoreBackground();
                }
            });

            // The cancel button closes the popup without changing the selected purpose.
            popupView.findViewById(R.id.btn_pup).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    restoreBackground();
                }
            });
        }

        // Closing a popup that is already shown keeps dim and show from stacking.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            restoreBackground();
        }

        dimBackground();
        // Anchored to the next button's window, at the bottom and centered horizontally.
        popupWindow.showAtLocation((View) this.findViewById(R.id.button_next), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 弹窗时设置界面背景变暗
     */
    private void dimBackground() {
        // Alpha applies to this activity's whole window; restoreBackground sets it back to 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.3f;
        getWindow().setAttributes(params);
    }

    /**
     * 取消弹窗时恢复背景pup
     */
    private void restoreBackground() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    /**
     * Lists the purpose descriptions, one row per PurposeBean in list order.
     */
    private class PupAdapter extends BaseAdapter {

        private List<PurposeBean> purposes;
        private Context context;
        private LayoutInflater inflater;

        public PupAdapter(List<PurposeBean> purposes, Context context) {
            super();
            this.purposes = purposes;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return purposes.size();
        }

        @Override
        public Object getItem(int position) {
            return purposes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PurposeBean purposeBean = purposes.get(position);
            ViewHolder viewHolder = null;
            // The row layout is inflated only when no recycled view is given; the tag-held holder
            // keeps its text view so that reused rows skip the lookup.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_pup_list, null);
                viewHolder = new ViewHolder();
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_pup);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameText.setText(purposeBean.getPurposeDesc());
            return convertView;
        }

        class ViewHolder {
            TextView nameText;
        }
    }
}
