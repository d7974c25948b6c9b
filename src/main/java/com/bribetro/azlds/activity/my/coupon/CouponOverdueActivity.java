/*
 * Shows a pull-to-refresh list from the same app/coupon/list endpoint as CouponActivity, but
 * requests state "1", on each onResume and pull-down. It reuses the activity_coupon_new layout and
 * hides that layout's link to itself. Each successful response refills the shared couponList in
 * place. The inner adapter then draws read-only rows whose status image and date line depend on
 * each coupon's state value. Rows have no buttons, and item clicks do nothing.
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
import android.widget.ImageView;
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
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.entity.CouponList;
import com.bribetro.azlds.volley.response.CouponResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 过期优惠券列表
 */
public class CouponOverdueActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, IRequestResultXSDCb {

	PullToRefreshListView couponListView;

	CouponAdapter couponAdapter;
	
	RelativeLayout noDataLayout;

	/** 优惠券 */
	List<CouponList> couponList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same page layout as CouponActivity; only the title and the hidden link differ.
		addContentLayout(R.layout.activity_coupon_new);
		bindViews();
		initAdapter();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The same state "1" is sent again on pull-down, so both entry points fetch the same list.
		loadCoupons("1");
	}
	
	private void bindViews() {
		setTitleRes(R.string.my_coupon_repay_red_over);
		showRightButton();
		setRightTextRes(R.string.my_use_introduce);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_date_layout);
		couponListView = (PullToRefreshListView) findViewById(R.id.lv_coupon);
		couponListView.setOnRefreshListener(this);
		couponListView.setOnItemClickListener(this);
		// The shared layout's tv_overdue_red link, which leads to this screen, is hidden here.
		findViewById(R.id.tv_overdue_red).setVisibility(View.GONE);
	}
	
	@Override
	protected void onRightButtonClick() {
		super.onRightButtonClick();
		Intent intent = new Intent(this, XSDWebViewActivity.class);
		intent.putExtra("url", H5UrlConstant.COUPON_DIRECTION_URL);
		startActivity(intent);
	}

	private void initAdapter() {
		// The adapter holds this very instance, so the in-place clear and addAll in the success
		// callback update the rows.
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
		VolleyManager.getInstance(this).sendPostRequestToXSD(url, params, false, false, CouponResponse.class, this);
	}

	@Override
	public <T> void onXSDRequestSuccess(T data) {
		// The refresh indicator is stopped first, so a reply of another type still ends the
		// spinner.
		couponListView.onRefreshComplete();
		if (data instanceof CouponResponse) {
			CouponResponse couponResponse = (CouponResponse) data;
			// Only resultCode 1 counts as success. Unlike CouponActivity, no creditState or
			// hasUncleared is read, because these rows have no use button.
			if (couponResponse.getResultCode() == 1) {
				couponList.clear();
				couponList.addAll(couponResponse.getBody().getData());
				// The empty view is attached only when the server returns nothing. Either way the
				// rows are refreshed.
				if (couponList == null || couponList.size() < 1) {
					couponListView.setEmptyView(noDataLayout);
					couponAdapter.notifyDataSetChanged();
				} else {
					// Passes back the list the adapter already holds, so this amounts to a redraw.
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
		// Earlier rows stay; noDataLayout shows only while the adapter is empty.
		couponListView.setEmptyView(noDataLayout);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadCoupons("1");
	}

	/**
	 * Every load replaces the whole list, so pulling up has nothing to fetch.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	/**
	 * A display-only adapter: it has no click handling and uses its own row layout with a status
	 * image in place of the use button.
	 */
	private class CouponAdapter extends BaseAdapter {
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
				// This row layout differs from CouponActivity's, so the ViewHolder looks up
				// iv_coupon_overdue rather than a button.
				convertView = inflater.inflate(R.layout.item_coupon_overdue_layout, null);
				viewHolder = new ViewHolder();
				viewHolder.redAmountView = (TextView) convertView.findViewById(R.id.tv_red);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.statusImageView = (ImageView) convertView.findViewById(R.id.iv_coupon_overdue);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// 绑定数据
			viewHolder.redAmountView.setText(CommonUtils.formatAmount(couponItem.getGiveAmt() + ""));
			viewHolder.titleView.setText(getResources().getString(R.string.my_coupon_repay_desc)
					+ couponItem.getPeriods());
			// State 2 shows the coupon_overdue image and desc2 with the use time; state 9 shows
			// coupon_invalid and desc1 with the end time. For any other state, both views keep
			// whatever the inflated or recycled row already held.
			if (couponItem.getState() == 2) {
				viewHolder.statusImageView.setImageResource(R.drawable.coupon_overdue);
				viewHolder.timeView.setText(getResources().getString(R.string.my_coupon_repay_desc2)
						+ couponItem.getUseTime());
			} else if (couponItem.getState() == 9) {
				viewHolder.statusImageView.setImageResource(R.drawable.coupon_invalid);
				viewHolder.timeView.setText(getResources().getString(R.string.my_coupon_repay_desc1)
						+ couponItem.getEndTime());
			}
			return convertView;
		}

		private class ViewHolder {
			TextView redAmountView;
			TextView titleView;
			TextView timeView;
			ImageView statusImageView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
