/*
 * Shows the user's repayments inside MainDrawerActivity, relying on the host for login state,
 * login id and status bar height. refresh is the single entry point. It runs on every onResume and
 * whenever setUserVisibleHint reports the page visible. It either shows the login prompt or posts
 * app/repay/list with this fragment as callback. onXSDRequestSuccess then fills the adapter and
 * chooses between the empty text and the list. Taps on row links come back to onClick with the url
 * stored in the tapped view's tag.
 */
package com.bribetro.azlds.activity.repay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.webview.XSDWebViewActivity;
import com.bribetro.azlds.activity.main.MainDrawerActivity;
import com.bribetro.azlds.activity.my.usermanage.LoginActivity;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.common.utils.ViewHolder;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.entity.xsdborrow.RepayInfo;
import com.bribetro.azlds.volley.response.xsdborrow.XsdRepayResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 还款
 * <p>Page 1 of MainDrawerActivity. Logged out it shows a login prompt; logged in it loads the
 * user's repay entries from app/repay/list each time it is shown, and each entry's repay, detail
 * and agreement links open in XSDWebViewActivity.</p>
 */
public class RepayFragment extends Fragment implements View.OnClickListener, IRequestResultXSDCb {

    /**
     * Set only in onAttach; refresh returns early while it is still null.
     */
    public MainDrawerActivity mainActivity;

    /**
     * When logged out, refresh hides the empty text and list. Once data arrives,
     * onXSDRequestSuccess shows exactly one of them.
     */
    private View loginLayout;
    private TextView emptyText;
    private ListView repayList;
    private RepayAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainDrawerActivity.
        this.mainActivity = (MainDrawerActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_repay, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout topLayout = (RelativeLayout) view.findViewById(R.id.rl_repay_top);
        // The cast requires rl_repay_top's parent to be a LinearLayout. The status bar height is
        // added once per view creation, starting from the layout's value.
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // The top bar reaches under the translucent status bar, as on the other two pages.
        topParams.height += mainActivity.getStatusBarHeight();
        topLayout.setLayoutParams(topParams);

        loginLayout = view.findViewById(R.id.ll_repay_login);
        emptyText = (TextView) view.findViewById(R.id.tv_repay_empty);
        repayList = (ListView) view.findViewById(R.id.lv_repay);
        view.findViewById(R.id.btn_repay_login).setOnClickListener(this);
        // The fragment is the link listener, so every row link ends up in onClick.
        adapter = new RepayAdapter(getActivity(), this);
        repayList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up a login or logout made on another screen, and new
        // rows after returning from a web page.
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the view exists. The getView check leaves that case
        // to onResume.
        if (isVisibleToUser && getView() != null) {
            refresh();
        }
    }

    /**
     * Shows the login prompt when logged out; otherwise asks for the entries.
     */
    private void refresh() {
        // Also covers calls made before onAttach or after the view is destroyed.
        if (mainActivity == null || getView() == null) {
            return;
        }
        if (!mainActivity.isUserLoggedIn()) {
            // Clearing the adapter stops a previous user's rows from showing after a logout.
            adapter.setItems(null);
            loginLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            repayList.setVisibility(View.GONE);
            return;
        }
        loginLayout.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginInfoId", mainActivity.getLoginInfoId());
        // The response comes back to this fragment's onXSDRequestSuccess or onXSDRequestError. The
        // third argument follows whether the page is currently visible.
        VolleyManager.getInstance(getActivity()).sendPostRequestToXSD(Constant.getInstance().dataUrl + "app/repay/list",
                params, getUserVisibleHint(), false, XsdRepayResponse.class, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_repay_login:
                // Started from the activity with 3000, so MainDrawerActivity turns to this page
                // after the login, as for a tap on the repay tab.
                mainActivity.startActivityForResult(new Intent(mainActivity, LoginActivity.class), 3000);
                break;
            case R.id.btn_repay_now:
            case R.id.tv_repay_detail:
            case R.id.tv_repay_agreement:
                // bindLink stored each link's url under the R.id.lv_repay tag key. The three ids
                // share one path because only the url differs.
                openWebPage((String) v.getTag(R.id.lv_repay));
                break;
        }
    }

    private void openWebPage(String url) {
        // A link without a url is ignored here; bindLink also hides such links.
        if (url == null || url.length() == 0) {
            return;
        }
        // Started without asking for a result; onResume reloads the rows when the user comes back.
        Intent intent = new Intent(getActivity(), XSDWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public <T> void onXSDRequestSuccess(T response) {
        // A response of another type, or one arriving after the view is gone, is dropped.
        if (!(response instanceof XsdRepayResponse) || getView() == null) {
            return;
        }
        XsdRepayResponse repayResponse = (XsdRepayResponse) response;
        // Only resultCode 1 counts as success. Any other code shows the server message and leaves
        // the shown rows unchanged.
        if (repayResponse.getResultCode() != 1) {
            ToastUtil.showErrorMessage(getActivity(), repayResponse.getMessage());
            return;
        }
        // The answer may arrive after a logout; it is not shown then.
        if (!mainActivity.isUserLoggedIn()) {
            return;
        }
        List<RepayInfo> items = repayResponse.getBody();
        adapter.setItems(items);
        // A null body is treated like an empty list: the adapter is cleared and the empty text
        // shown.
        boolean empty = items == null || items.isEmpty();
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        repayList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onXSDRequestError(Object errorMessage) {
    }

    /**
     * Holds its own copy of the rows. Changes to the response list do not reach the ListView until
     * setItems runs again.
     */
    private static class RepayAdapter extends BaseAdapter {

        private final Context context;
        private final View.OnClickListener linkListener;
        private final List<RepayInfo> items = new ArrayList<RepayInfo>();

        RepayAdapter(Context context, View.OnClickListener linkListener) {
            this.context = context;
            this.linkListener = linkListener;
        }

        void setItems(List<RepayInfo> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every text, colour and visibility is set on each bind. A row
            // reused from an overdue entry therefore does not keep its red text.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_repay, parent, false);
            }
            RepayInfo info = items.get(position);
            TextView periodText = ViewHolder.getView(convertView, R.id.tv_repay_period);
            TextView daysText = ViewHolder.getView(convertView, R.id.tv_repay_days);
            TextView amountText = ViewHolder.getView(convertView, R.id.tv_repay_amount);
            TextView derateText = ViewHolder.getView(convertView, R.id.tv_repay_derate);

            periodText.setText(context.getString(R.string.repay_item_period, text(info.getPeriod())));
            amountText.setText(context.getString(R.string.repay_item_amount, text(info.getRepayAmount())));
            // The derate line shows only for an amount that parses above zero. For example,
            // "12.50" shows it, while "0.00", "" and "abc" hide it.
            if (isPositive(info.getDerateFee())) {
                derateText.setText(context.getString(R.string.repay_item_derate, info.getDerateFee()));
                derateText.setVisibility(View.VISIBLE);
            } else {
                derateText.setVisibility(View.GONE);
            }
            // Overdue rows show the fixed overdue text in place of the days left, in a different
            // colour.
            if (info.isOverdue()) {
                daysText.setText(R.string.repay_item_overdue);
                daysText.setTextColor(0xffe53935);
            } else {
                daysText.setText(context.getString(R.string.repay_item_days, text(info.getLeftRepayDays())));
                daysText.setTextColor(0xff666666);
            }
            bindLink(convertView, R.id.btn_repay_now, info.getRepayUrl());
            bindLink(convertView, R.id.tv_repay_detail, info.getDetailUrl());
            bindLink(convertView, R.id.tv_repay_agreement, info.getAgreementUrl());
            return convertView;
        }

        /**
         * A link with no URL is hidden; the URL rides on the view under the list's id as key.
         */
        private void bindLink(View item, int id, String url) {
            View link = ViewHolder.getView(item, id);
            // setTag(int, Object) needs an app resource id as key, so the list's id serves as the
            // key. onClick reads the url back with the same key.
            link.setTag(R.id.lv_repay, url);
            link.setOnClickListener(linkListener);
            link.setVisibility(url == null || url.length() == 0 ? View.GONE : View.VISIBLE);
        }

        private static String text(String value) {
            // Keeps the word "null" out of the formatted strings when a field is missing.
            return value == null ? "" : value;
        }

        private static boolean isPositive(String amount) {
            if (amount == null) {
                return false;
            }
            try {
                // An unparseable amount counts as not positive instead of breaking the row.
                return Double.parseDouble(amount) > 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }
}
