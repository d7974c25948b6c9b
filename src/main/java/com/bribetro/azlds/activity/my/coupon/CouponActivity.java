/*
 * Shows a pull-to-refresh list of the user's coupons, fetched from the app/coupon/list endpoint
 * with state "0" on every onResume and on each pull-down. A successful response stores creditState
 * and hasUncleared from its body and refills the shared couponList in place, which the inner
 * adapter renders. Those two flags decide what a row's use button does when tapped: show a
 * NotiDialog and finish with result 101, or finish directly with result 100. Callers that started
 * this screen for a result receive one of those two codes. A header link and a last-row link both
 * open CouponOverdueActivity.
 */
package com.bribetro.azlds.activity.my.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.activity.common.webview.XSDWebViewActivity;
import com.bribetro.azlds.common.CommonUtils;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.constant.H5UrlConstant;
import com.bribetro.azlds.common.utils.ActivityTools;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.common.widget.NotiDialog;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.entity.CouponList;
import com.bribetro.azlds.volley.response.CouponResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券列表
 */
public class CouponActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, IRequestResultXSDCb {

	/**
	 * Both request callbacks call onRefreshComplete on this list, so the refresh indicator stops
	 * on success and on error alike.
	 */
	PullToRefreshListView couponListView;

	CouponAdapter couponAdapter;

	/**
	 * The header link, found by the id tv_overdue_red; the row layout uses the same id, which the
	 * adapter's onClick switch matches.
	 */
	TextView overdueTextView;
	
	RelativeLayout noDataLayout;

	/** 优惠券 */
	List<CouponList> couponList;

	/**
	 * Copied from the last successful response and read only when a use button is tapped; 0, also
	 * the value before any response, makes the tap show the tip1 dialog.
	 */
	int creditState = 0;

	/**
	 * Also copied from the last response, and checked only when creditState is non-zero; 0 makes
	 * the tap show the tip3 dialog.
	 */
	int hasUncleared = 0;

	TextView repayTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the base class's activity manager, a step CouponOverdueActivity does not
		// take.
		activityManager.addActivity(this);
		addContentLayout(R.layout.activity_coupon_new);
		// bindViews must run before initAdapter, because initAdapter sets the adapter on the
		// couponListView that bindViews looks up.
		bindViews();
		initAdapter();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means returning from the overdue screen or the web page
		// refetches the list.
		loadCoupons("0");
	}
	
	private void bindViews() {
		setTitleRes(R.string.my_coupon_repay_red);
		showRightButton();
		setRightTextRes(R.string.my_use_introduce);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_date_layout);
		couponListView = (PullToRefreshListView) findViewById(R.id.lv_coupon);
		couponListView.setOnRefreshListener(this);
		couponListView.setOnItemClickListener(this);
		overdueTextView = (TextView) findViewById(R.id.tv_overdue_red);
		overdueTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 过期优惠券列表
				ActivityTools.startActivity(CouponActivity.this, CouponOverdueActivity.class);
			}
		});
		repayTextView = (TextView) findViewById(R.id.tv_repay_red);
		repayTextView.setText(getResources().getString(R.string.no_repay_red));
	}
	
	@Override
	protected void onRightButtonClick() {
		super.onRightButtonClick();
		Intent intent = new Intent(this, XSDWebViewActivity.class);
		// The in-app web view reads the page address from the "url" extra.
		intent.putExtra("url", H5UrlConstant.COUPON_DIRECTION_URL);
		startActivity(intent);
	}

	private void initAdapter() {
		// This list instance is handed to the adapter and later refilled in place, so the clear
		// and addAll in the success callback change what the adapter shows.
		couponList = new ArrayList<CouponList>();
		couponAdapter = new CouponAdapter(this, couponList);
		couponListView.setAdapter(couponAdapter);
	}

	private void loadCoupons(String state) {
		Map params = new HashMap<>();
		params.put("loginInfoId", getLoginInfoId());
		params.put("mobilePhone", getLoginMobilePhone());
		params.put("state", state);
		String url = Constant.getInstance().dataUrl + "app/coupon/list";
		// The reply is parsed into CouponResponse and delivered to this activity's
		// onXSDRequestSuccess or onXSDRequestError.
		VolleyManager.getInstance(this).sendPostRequestToXSD(url, params, false, false, CouponResponse.class, this);
	}

	@Override
	public <T> void onXSDRequestSuccess(T data) {
		// Stops the refresh indicator before any checks, so a reply of another type or a failed
		// result does not leave it spinning.
		couponListView.onRefreshComplete();
		if (data instanceof CouponResponse) {
			CouponResponse couponResponse = (CouponResponse) data;
			// Only resultCode 1 counts as success; otherwise the empty view is attached and the
			// server's message, if any, is shown as a toast.
			if (couponResponse.getResultCode() == 1) {
				creditState = couponResponse.getBody().getCreditState();
				hasUncleared = couponResponse.getBody().getHasUncleared();
				couponList.clear();
				couponList.addAll(couponResponse.getBody().getData());
				// The empty view is attached only when the server returns no coupons. Either way
				// the rows are refreshed.
				if (couponList == null || couponList.size() < 1) {
					couponListView.setEmptyView(noDataLayout);
					couponAdapter.notifyDataSetChanged();
				} else {
					// setCoupons receives the same list the adapter already holds, so in effect it
					// only triggers a redraw.
					couponAdapter.setCoupons(couponList);
				}
			} else {
				couponListView.setEmptyView(noDataLayout);
				if (null != couponResponse && null != couponResponse.getMessage()) {
					ToastUtil.showErrorToast(this, couponResponse.getMessage());
				}
			}
		}
	}

	@Override
	public void onXSDRequestError(Object error) {
		couponListView.onRefreshComplete();
		// Rows from an earlier load stay; per ListView's empty-view rule, noDataLayout appears
		// only while the adapter has no items.
		couponListView.setEmptyView(noDataLayout);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadCoupons("0");
	}

	/**
	 * There is no paging: each load replaces the whole list, so pulling up does nothing.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	/**
	 * Draws one row per coupon and handles both row controls itself, reading the activity's
	 * creditState and hasUncleared at tap time.
	 */
	private class CouponAdapter extends BaseAdapter implements View.OnClickListener {
		private Context context;
		private List<CouponList> couponData;
		private LayoutInflater inflater;

		public CouponAdapter(Context context, List<CouponList> couponData) {
			this.context = context;
			this.couponData = couponData;
			this.inflater = LayoutInflater.from(context);
		}

		public void setCoupons(List<CouponList> list) {
			couponData = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return couponData.size();
		}

		@Override
		public Object getItem(int arg) {
			return couponData.get(arg);
		}

		@Override
		public long getItemId(int arg) {
			return arg;
		}

		@Override
		public View getView(int arg, View convertView, ViewGroup parent) {

			final CouponList couponItem = couponData.get(arg);
			ViewHolder viewHolder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_coupon_layout, null);
				viewHolder = new ViewHolder();
				viewHolder.redAmountView = (TextView) convertView.findViewById(R.id.tv_red);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.useButton = (Button) convertView.findViewById(R.id.btn_use);
				viewHolder.overdueView = (TextView) convertView.findViewById(R.id.tv_overdue_red);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Listeners and the tag are set on every bind, recycled or not, so a reused row's
			// button carries the current coupon.
			viewHolder.useButton.setOnClickListener(this);
			viewHolder.useButton.setTag(couponItem);
			viewHolder.overdueView.setOnClickListener(this);

			// Compares against the activity's couponList, the same list the adapter holds: with 3
			// coupons, only position 2 shows the link.
			if (arg == couponList.size() - 1) {
				viewHolder.overdueView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.overdueView.setVisibility(View.GONE);
			}

			// 绑定数据
			viewHolder.redAmountView.setText(CommonUtils.formatAmount(couponItem.getGiveAmt() + ""));
			// The row title is a fixed string followed by the coupon's periods value.
			viewHolder.titleView.setText(getResources().getString(R.string.my_coupon_repay_desc)
					+ couponItem.getPeriods());
			viewHolder.timeView.setText(getResources().getString(R.string.my_coupon_repay_desc1)
					+ couponItem.getEndTime());
			return convertView;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_overdue_red :
					// 过期优惠券列表
					ActivityTools.startActivity(CouponActivity.this, CouponOverdueActivity.class);
					break;
				case R.id.btn_use :
					// creditState 0 shows dialog type 0; otherwise hasUncleared 0 shows dialog
					// type 1; otherwise the screen finishes with 100. Example: creditState 1 and
					// hasUncleared 2 give result 100.
					if (creditState == 0) {
						String content = getResources().getString(R.string.my_red_dialog_tip1);
						String button = getResources().getString(R.string.my_red_dialog_tip2);
						showResultDialog(content, button, 0);
					} else if (hasUncleared == 0) {
						String content = getResources().getString(R.string.my_red_dialog_tip3);
						String button = getResources().getString(R.string.my_red_dialog_tip4);
						showResultDialog(content, button, 1);
					} else {
						CouponActivity.this.setResult(100);
						CouponActivity.this.finish();
					}
					break;
			}
		}

		private class ViewHolder {
			TextView redAmountView;
			TextView titleView;
			TextView timeView;
			Button useButton; // 使用红包
			TextView overdueView; // 我的过期优惠券
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * The dialog is shown before its texts are set. Confirm finishes the screen with 101 for
	 * either resultType, and no cancel action is attached.
	 */
	private void showResultDialog(String content, String button, final int resultType) {
		NotiDialog dialog = new NotiDialog(this);
		dialog.show();
		dialog.setContentText(content);
		dialog.setTitleText(getResources().getString(R.string.my_red_dialog_tip));
		dialog.showConfirmButtons(button);
		dialog.setConfirmClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (resultType == 1) {
					CouponActivity.this.setResult(101);
					CouponActivity.this.finish();
				} else {
					CouponActivity.this.setResult(101);
					CouponActivity.this.finish();
				}
			}
		}).setCancelClickListener(null);
	}

}
