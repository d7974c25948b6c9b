/*
 * Runs the borrowing home tab: a banner carousel, a credit panel chosen from the server's answer,
 * a city label from location updates, and the chain of checks that comes before borrowing. Each
 * network reply, whatever its type, arrives at onXSDRequestSuccess, which branches on the response
 * class; for the home response it then branches on the phase number, from 1 to 4, and picks the
 * panel. The last home body, phase, banner list and accepted city are kept in fields, and click
 * handlers and location callbacks read them later. Credit actions do not run directly: a tap sets
 * a pending flag on the host activity and asks for coarse location permission with code 205, and
 * each location callback runs its action only when isLocationMatched accepts the label. A callback
 * that finds no home body does nothing, so at least one home load must have finished first.
 */
package com.bribetro.azlds.activity.xsdborrow.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.webview.XSDWebViewActivity;
import com.bribetro.azlds.activity.main.MainDrawerActivity;
import com.bribetro.azlds.activity.my.message.MessageActivity;
import com.bribetro.azlds.activity.my.message.XSDLoanNoticeActivity;
import com.bribetro.azlds.activity.my.usermanage.LoginActivity;
import com.bribetro.azlds.activity.xsdborrow.borrow.BorrowMoneyActivity;
import com.bribetro.azlds.activity.xsdborrow.perinfoverify.BorrowSelectActivity;
import com.bribetro.azlds.activity.xsdborrow.perinfoverify.IDInfoActivity;
import com.bribetro.azlds.activity.xsdborrow.perinfoverify.PersonInfoActivity;
import com.bribetro.azlds.activity.xsdborrow.promote.CreditPromoteActivity;
import com.bribetro.azlds.common.CommonUtils;
import com.bribetro.azlds.common.constant.Constant;
import com.bribetro.azlds.common.utils.ActivityTools;
import com.bribetro.azlds.common.utils.BqsDfSdkUtil;
import com.bribetro.azlds.common.utils.LocationDialog;
import com.bribetro.azlds.common.utils.LocationUtil;
import com.bribetro.azlds.common.utils.LogUtil;
import com.bribetro.azlds.common.utils.NetWorkJudge;
import com.bribetro.azlds.common.utils.PhoneUtil;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.common.widget.AutoScrollViewPager;
import com.bribetro.azlds.common.widget.BorrowNotiDialog;
import com.bribetro.azlds.common.widget.CirclePageIndicator;
import com.bribetro.azlds.common.widget.CommonDialog;
import com.bribetro.azlds.common.widget.InterestDialog;
import com.bribetro.azlds.common.widget.NoLocationDialog;
import com.bribetro.azlds.common.widget.NotiDialog;
import com.bribetro.azlds.common.widget.dialog.PhoneDialog;
import com.bribetro.azlds.volley.IRequestResultXSDCb;
import com.bribetro.azlds.volley.VolleyManager;
import com.bribetro.azlds.volley.entity.xsdborrow.ApproveInfo;
import com.bribetro.azlds.volley.entity.xsdborrow.BorrowInfo;
import com.bribetro.azlds.volley.entity.xsdborrow.CreditGrantInfo;
import com.bribetro.azlds.volley.entity.xsdborrow.InitMoneyBody;
import com.bribetro.azlds.volley.entity.xsdborrow.InitMoneyResponse;
import com.bribetro.azlds.volley.entity.xsdborrow.LocationInfo;
import com.bribetro.azlds.volley.entity.xsdborrow.MainBannerInfo;
import com.bribetro.azlds.volley.entity.xsdborrow.PerInfoVerify;
import com.bribetro.azlds.volley.entity.xsdborrow.XSDMainBody;
import com.bribetro.azlds.volley.entity.xsdborrow.XSDMainResponse;
import com.bribetro.azlds.volley.response.BorrowCheckResponse;
import com.bribetro.azlds.volley.response.OperatorInfoResponse;
import com.bribetro.azlds.volley.response.xsdborrow.BorrowQuickResponse;
import com.bribetro.azlds.volley.response.xsdborrow.BqsInfoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XSDBorrowFragment extends Fragment implements View.OnClickListener,
		PullToRefreshBase.OnPullEventListener<ScrollView>, PullToRefreshBase.OnRefreshListener<ScrollView>,
		PullToRefreshScrollView.ScrollViewListener,MainDrawerActivity.OnLocationListener,LocationDialog.OnLocationDialogClickListener,IRequestResultXSDCb {
	/**
	 * Set in onAttach by a cast, so attaching this fragment to any other activity type throws
	 * ClassCastException. Login state, stored preferences, location control and page switching all
	 * go through this reference.
	 */
	public MainDrawerActivity mainActivity;

	/**
	 * dynamicLayout is refilled by inflating a layout into it. The four layouts below are fixed
	 * panels. Each show* method and each phase branch hides the panels it does not want, so
	 * usually one area is visible at a time.
	 */
	LinearLayout dynamicLayout;
	LinearLayout shzLayout;
	LinearLayout wtgLayout;
	RelativeLayout noShzLayout;
	LinearLayout mainLayout;

	RelativeLayout topLayout;
	private TextView titleText;
	private Button msgButton;
	private View messageView;
	PullToRefreshScrollView refreshScrollView;

	// 首页图片轮播
	private RelativeLayout bannerLayout;
	private AutoScrollViewPager bannerPager;
	private ViewPagerAdapter pagerAdapter;
	private CirclePageIndicator pageIndicator;
	/**
	 * Starts as an empty list in initViews. The home response replaces it with the server list,
	 * but only when that list is non-null.
	 */
	private List<MainBannerInfo> banners;

	// 信用额度
	Button creditQuotaButton;
	Button creditVerButton;
	LinearLayout authDescLayout;
	LinearLayout noticeLayout;
	LinearLayout shzNoticeLayout;
	LinearLayout wtgNoticeLayout;
	LinearLayout noShzNoticeLayout;
	LinearLayout mainNoticeLayout;
	TextView timeText,checkSyDayText,spTimeText,totalSpaceText,quotaTotalText;
	TextView phoneModeText;
	TextView initMoneyText;
	ImageView checkImage;
	/**
	 * Read from the config of the home response and also saved to preferences under
	 * "minZhimaScore". It is put into the text of the not-passed view.
	 */
	private String minZhimaScore;
	/**
	 * Taken from the same config. When a borrow check answers 3, the value 1 makes the dialog
	 * offer a button that leads to requestLocationForAmount. Any other value shows a plain notice.
	 */
	private int canIncrease;
	/**
	 * Days left in phase 1, from the credit grant. showNoExamineView formats this value into both
	 * its text and its button.
	 */
	private String surplusDays;
	/**
	 * Parsed from the phase 4 borrow info. A check result of 3 shows a dialog only while this is
	 * below 5000.
	 */
	private double borrowAmount;
	TextView checkShzText;

	// 借款详情
	RelativeLayout borrowApplyLayout;
	TextView borrowAmountText;// 借款金额
	TextView totalQuotaText;// 总的信用额度
	RelativeLayout isBorrowLayout;// 是否有借款信息提示
	Button borrowButton;
	TextView overdueText;// 逾期
	RelativeLayout locationLayout;
	TextView locationText;//定位
	TextView cityText;//城市
	
	private BorrowNotiDialog borrowNotiDialog;
	private LocationDialog locationDialog;
	/**
	 * Unread message count from the last home response. The badge view shows only while it is
	 * above zero.
	 */
	private long unreadNum;
	/**
	 * Initial amount string from the home body. It is written again after showCreditQuotaView
	 * rebinds initMoneyText.
	 */
	String initMoney;
	/**
	 * The city this fragment last accepted. It is set from the activity in initViews or by
	 * locationHandler, and isLocationMatched compares the label against it.
	 */
	LocationInfo locationInfo = null;
	private boolean pendingCheck = false;
	/**
	 * These three heights set the range over which the top bar fades in. topBarHeight and
	 * statusBarHeight are set in initViews. bannerHeight is set only after the first layout pass.
	 */
	int topBarHeight = 0;
	int statusBarHeight = 0;
	DisplayMetrics displayMetrics = null;
	int bannerHeight = 0;
	/**
	 * Index of the selected banner page, updated by BannerOnPageChangeListener.
	 */
	private int currentPage = 0;
	/**
	 * Auto-scroll interval for the banner pager, in milliseconds, given to the pager in initViews.
	 */
	private long bannerInterval = 3000;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Keeps the host as MainDrawerActivity for the rest of the fragment's life. The cast throws if
	 * the host is of another type.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainDrawerActivity) activity;
	}

	/**
	 * attachToRoot is false because the fragment manager adds the returned view to the container
	 * itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.fragment_xsdborrow, container, false);
	}

	/**
	 * initViews calls getView(), which is non-null only after onCreateView has returned, so the
	 * binding must happen here or later.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}

	/**
	 * Sends the login id, the phone, three timestamps from getDate(1), getDate(2) and getDate(3),
	 * and the device model and storage size. The XSDMainResponse comes back to onXSDRequestSuccess
	 * of this fragment. Every panel decision for a logged-in user starts here.
	 */
	private void loadHomeData() {
		Map<String, Object> param = new HashMap<>();
		param.put("loginInfoId", mainActivity.getLoginInfoId());
		param.put("mobilePhone", mainActivity.getLoginMobilePhone());
		param.put("announceTime", mainActivity.getDate(1));
		param.put("activityTime", mainActivity.getDate(2));
		param.put("noticeTime", mainActivity.getDate(3));
		param.put("phoneModel", PhoneUtil.getDeviceModel());
		param.put("rom", PhoneUtil.getStorageSize(mainActivity));
		VolleyManager.getInstance(mainActivity).sendPostRequestToXSD(
				Constant.getInstance().dataUrl+"app/borrow/queryindex", param, true, false,
				XSDMainResponse.class, this);
	}

	/**
	 * Sends only the device model and storage size. A successful InitMoneyResponse writes the
	 * amount into initMoneyText.
	 */
	private void loadInitMoney(){
		Map<String, Object> initparam = new HashMap<>();
		initparam.put("phoneModel", PhoneUtil.getDeviceModel());
		initparam.put("rom", PhoneUtil.getStorageSize(mainActivity));
		VolleyManager.getInstance(mainActivity).sendPostRequestToXSD(
				Constant.getInstance().dataUrl+"app/borrow/initmoney", initparam, true, false,
				InitMoneyResponse.class, this);
	}
	/**
	 * This can be called before the view exists. isVisible() is then false, so nothing is loaded.
	 * When the tab becomes visible to a logged-out user, the null check on mainLayout skips the
	 * view reset until initViews has bound the views. The initial amount is still requested. When
	 * the tab is hidden from a logged-out user, pull-to-refresh is turned off.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisible()) {
			if (mainActivity.isUserLoggedIn()) {
				loadHomeData();
			} else {
				if(mainLayout!=null){
					showCreditQuotaView();
					noShzLayout.setVisibility(View.GONE);
					borrowApplyLayout.setVisibility(View.GONE);
				}
				loadInitMoney();
			}
		} else {
			if (!mainActivity.isUserLoggedIn()&&refreshScrollView!=null) {
				refreshScrollView.setEnabled(false);
			}
		}

	}


	/**
	 * The location dialog is dismissed and the field cleared, so the null checks in onClick and
	 * the handler start fresh when the view is created again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(locationDialog!=null){
			locationDialog.dismiss();
			locationDialog=null;
		}
	}
	/**
	 * Runs after onViewCreated, so bannerPager is already bound. The screen reloads on every
	 * resume: the full home data for a logged-in user, or only the initial amount with the badge
	 * hidden for a logged-out one.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(getActivity(), "event_xsdborrow_in");
		bannerPager.startAutoScroll();
		if (mainActivity.isUserLoggedIn()) {
			loadHomeData();
		} else {
			messageView.setVisibility(View.GONE);
			loadInitMoney();
		}
	}

	/**
	 * Stops the auto-scroll started in onResume, so the carousel does not advance while the
	 * fragment is paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onEvent(getActivity(), "event_xsdborrow_out");
		bannerPager.stopAutoScroll();
	}

	/**
	 * Binds every fixed view, sizes the top bar and the banner, sets up the empty carousel,
	 * restarts location updates, and shows the credit quota view as the default until a home
	 * response chooses another.
	 */
	@SuppressLint("NewApi")
	private void initViews() {
		topLayout = (RelativeLayout) getView().findViewById(R.id.rl_top);
		statusBarHeight = mainActivity.getStatusBarHeight();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLayout
				.getLayoutParams();
		// This is read before the status bar height is added below, so it holds the bar's own
		// height.
		topBarHeight = layoutParams.height;
		// The bar grows by the height getStatusBarHeight returns. topBarHeight keeps the height from
		// before, and both are subtracted from the fade range.
		layoutParams.height += statusBarHeight;
		topLayout.setLayoutParams(layoutParams);
		titleText=(TextView)getView().findViewById(R.id.tv_main);
		msgButton = (Button) getView().findViewById(R.id.btn_msg);
		msgButton.setOnClickListener(this);
		messageView = getView().findViewById(R.id.v_message);
		messageView.setOnClickListener(this);
		messageView.setVisibility(View.GONE);
		// The screen metrics are filled from the default display. adjustBannerHeight measures the
		// width separately.
		displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		refreshScrollView = (PullToRefreshScrollView) getView().findViewById(
				R.id.sv_zlds);
		refreshScrollView.setOnRefreshListener(this);
		refreshScrollView.setOnPullEventListener(this);
		// a(int) hides the message button and the badge. a() brings the button back and shows the
		// badge only when unreadNum is above zero.
		refreshScrollView.setScrollYListener(new PullToRefreshBase.ScrollY() {

			@Override
			public void a(int scrollY) {
				msgButton.setVisibility(View.GONE);
				messageView.setVisibility(View.GONE);
			}

			@Override
			public void a() {
				msgButton.setVisibility(View.VISIBLE);
				if(unreadNum>0){
					messageView.setVisibility(View.VISIBLE);
				}else{
					messageView.setVisibility(View.GONE);
				}
			}
		});

		// 轮播
		bannerLayout = (RelativeLayout) getView()
				.findViewById(R.id.rl_banner);
		adjustBannerHeight();
		// The banner height is known only after layout. The listener removes itself, so it runs
		// once. The scroll listener that drives the fade is attached only after bannerHeight is
		// set, so the fade range is never built from a height of 0.
		bannerLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						bannerLayout.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						bannerHeight = bannerLayout.getHeight();
						refreshScrollView.setScrollViewListener(XSDBorrowFragment.this);
					}
				});
		bannerPager = (AutoScrollViewPager) getView().findViewById(
				R.id.vp_banner);
		pageIndicator = (CirclePageIndicator) getView().findViewById(
				R.id.indicator);
		float density = getResources().getDisplayMetrics().density;
		// Stroke width of 20 dp turned into pixels. For example, at density 3.0 it is 60 px.
		pageIndicator.setStrokeWidth(20 *density);
		banners = new ArrayList<MainBannerInfo>();
		pagerAdapter = new ViewPagerAdapter(getActivity(), banners);
		bannerPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(bannerPager);
	
		// The adapter holds the empty list here, so getCount returns 0 and this block does not run
		// at start. With 5 pages and item 0, the formula gives 0 % 3 + 1 = 1, which keeps the
		// start inside 1 to size-2.
		int startSize = pagerAdapter.getCount();
		if (startSize > 2) {
			int startSelectItem = bannerPager.getCurrentItem();
			startSelectItem = startSelectItem % (startSize - 2) + 1; // 中间范围
			bannerPager.setCurrentItem(startSelectItem, true);
		}

		// The page listener moves the circle indicator in step with the pager. The remaining calls
		// set the interval from bannerInterval and turn on cycling, so the last page wraps back to
		// the first.
		bannerPager.setOnPageChangeListener(new BannerOnPageChangeListener());
		bannerPager.setInterval(bannerInterval);
		bannerPager.setBorderAnimation(true);
		bannerPager.setCycle(true);
		locationLayout=(RelativeLayout)getView().findViewById(R.id.rel_location);
		locationLayout.setOnClickListener(this);
		locationLayout.setEnabled(true);
		locationText=(TextView)getView().findViewById(R.id.tv_location);
		locationText.setTag(0);
		cityText=(TextView)getView().findViewById(R.id.tv_city);
		cityText.setVisibility(View.GONE);
		isBorrowLayout = (RelativeLayout) getView().findViewById(R.id.rel_is_borrow);
		isBorrowLayout.setOnClickListener(this);
		borrowButton = (Button) getView().findViewById(R.id.btn_borrow);
		borrowButton.setOnClickListener(this);
		dynamicLayout = (LinearLayout) getView().findViewById(R.id.linear_dynamic);
		shzLayout = (LinearLayout) getView().findViewById(R.id.linear_shz);
		wtgLayout = (LinearLayout) getView().findViewById(R.id.linear_wtg);
		noShzLayout = (RelativeLayout) getView().findViewById(R.id.linear_no_shz);
		mainLayout = (LinearLayout) getView().findViewById(R.id.linear_main);
		// phoneModeText and totalSpaceText are bound here inside mainLayout. showCreditQuotaView
		// and showCreditVerificationView later rebind them to their inflated copies, so the fields
		// point to whichever views were bound last.
		phoneModeText = (TextView) mainLayout.findViewById(R.id.textview_phone_mode);
		phoneModeText.setText("手机型号:"+PhoneUtil.getDeviceModel());
		totalSpaceText = (TextView) mainLayout.findViewById(R.id.textview_Phone_totalspace);
		totalSpaceText.setText("容量:"+PhoneUtil.getStorageSize(getActivity()));
		shzNoticeLayout = (LinearLayout) shzLayout.findViewById(R.id.linearlayout_borrow_notice_shz);
		shzNoticeLayout.setOnClickListener(this);
		wtgNoticeLayout = (LinearLayout) wtgLayout.findViewById(R.id.linearlayout_borrow_notice_wtg);
		wtgNoticeLayout.setOnClickListener(this);
		noShzNoticeLayout = (LinearLayout) noShzLayout.findViewById(R.id.linearlayout_borrow_notice_no_shz);
		noShzNoticeLayout.setOnClickListener(this);
		mainNoticeLayout = (LinearLayout) mainLayout.findViewById(R.id.linearlayout_borrow_notice_main);
		mainNoticeLayout.setOnClickListener(this);

		// These views are looked up inside linear_no_shz, so showCheckPending can fill them
		// without inflating anything.
		timeText = (TextView) getView().findViewById(R.id.linear_no_shz).findViewById(R.id.time_txt);
		checkImage=(ImageView)getView().findViewById(R.id.linear_no_shz).findViewById(R.id.iv_check);
		spTimeText=(TextView) getView().findViewById(R.id.sptime_txt);
		getView().findViewById(R.id.linear_no_shz).findViewById(R.id.check_ok).setOnClickListener(this);
		checkShzText=(TextView) getView().findViewById(R.id.linear_no_shz).findViewById(R.id.tv_check_shz);

		// 借款额度信息
		borrowApplyLayout = (RelativeLayout) getView().findViewById(R.id.rel_borrow_apply);
		borrowApplyLayout.setOnClickListener(this);
		borrowAmountText = (TextView) getView().findViewById(R.id.tv_borrow_amount);
		totalQuotaText = (TextView) getView().findViewById(R.id.tv_total_quota);
		overdueText = (TextView) getView().findViewById(R.id.tv_is_or_borrow);
		// The overdue text and the total quota text start at "0" and "0.00" until phase 4 fills in
		// real values.
		overdueText.setText(String.format(
				getResources().getString(R.string.str_financing_borrow_overdue),
				"0"));
		
		String text = String.format(getResources().getString(R.string.xsd_total_amount), "0.00");
		totalQuotaText.setText(text);
		
		checkSyDayText=(TextView)getView().findViewById(R.id.check_sy_day);
		remainingTimeButton=(Button)getView().findViewById(R.id.btn_remaining_time);
		// Registers this fragment for location callbacks, then stops and restarts location updates
		// so a fresh fix is requested.
		mainActivity.setLocationListener(this);
		mainActivity.stopLocation();
		mainActivity.restartLocation();
		// If the activity already holds a non-empty city, it is shown and kept as locationInfo.
		// Otherwise the location dialog appears only if the "location_info_frist" flag is not yet
		// saved. The flag is saved right away, so the dialog opens by itself once, and later taps
		// on rel_location read the same flag.
		if(mainActivity.locationInfo!=null&&
				mainActivity.locationInfo.getCityName()!=null&&
				!"".equals(mainActivity.locationInfo.getCityName())){
			locationInfo=mainActivity.locationInfo;
			locationText.setText(mainActivity.locationInfo.getCityName());
			cityText.setVisibility(View.VISIBLE);
		}else {
			if(!mainActivity.preferencesHelper.getBoolean("location_info_frist", false)){
				showLocationDialog();
				mainActivity.preferencesHelper.putBoolean("location_info_frist", true);
			}
			 locationLayout.setEnabled(true);
			 cityText.setVisibility(View.GONE);
		}
		// Default panel before any server answer. setUserVisibleHint and the phase 1 branch can
		// show it again.
		showCreditQuotaView();
	}
	/**
	 * Bound in initViews. The phase 3 failure branch writes the remaining days into it.
	 */
	Button remainingTimeButton;

	/**
	 * Fades the top bar as the page scrolls. The range is bannerHeight - topBarHeight -
	 * statusBarHeight. For example, with 540 - 150 - 75 = 315 and y = 63, the ratio is 0.2 and
	 * alpha is 51. A negative y, from pulling down, makes the bar and title fully transparent.
	 * Beyond the range, they take the solid theme colors.
	 */
	@Override
	public void a(ScrollView who, int x, int y, int oldx, int oldy) {
		if(y<0){
			topLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
			titleText.setTextColor(Color.argb(0, 255, 255, 255));
		}else if(y>=0&&y<=(bannerHeight-topBarHeight-statusBarHeight)){
			float ratio=(float)y/(float)(bannerHeight-topBarHeight-statusBarHeight);
			float alpha=ratio*(float)255;
			titleText.setTextColor(Color.argb((int)alpha, 255, 255, 255));
			topLayout.setBackgroundColor(Color.argb((int)alpha,41,45,52));
			msgButton.setVisibility(View.VISIBLE);
			msgButton.setBackgroundResource(R.drawable.msg_01_selector);
		}else {
			msgButton.setVisibility(View.VISIBLE);
			titleText.setTextColor(getResources().getColor(R.color.common_white_color));
			topLayout.setBackgroundColor(getResources().getColor(R.color.main_theme_color));
		}
	}

	/**
	 * Makes one page per banner, with no added wrap-around pages. A null or empty list gives zero
	 * pages.
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		private class BannerViewHolder {
			ImageView bannerImage;
			TextView titleText;
		}

		private List<MainBannerInfo> banners;
		private LayoutInflater inflater;
		private Context context;

		/**
		 * Swaps in the new list and notifies the pager. Because getItemPosition returns
		 * POSITION_NONE, every page is rebuilt from the new list.
		 */
		public void setBanners(List<MainBannerInfo> banners) {
			this.banners = banners;
			this.notifyDataSetChanged();
		}

		public ViewPagerAdapter(Context context, List<MainBannerInfo> banners) {
			this.banners = banners;
			this.context = context;
			inflater = LayoutInflater
					.from(context);
		}

		@Override
		public int getCount() {
			if (banners == null || banners.size() <= 0) {
				return 0;
			} else {
				return banners.size();
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Removes the page view that instantiateItem added. The view itself is the key object,
		 * which isViewFromObject checks by identity.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * Inflates a page, loads the image with a default picture, and wires the tap. The tapped
		 * banner is kept in clickedBanner, so onActivityResult can open it again when a later
		 * screen returns result code 122.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View imageLayout = inflater.inflate(R.layout.item_vp_first, null);
			BannerViewHolder holder = new BannerViewHolder();
			holder.bannerImage = (ImageView) imageLayout
					.findViewById(R.id.iv_banner);
			mainActivity.displayImage(holder.bannerImage, banners.get(position)
					.getImgPath(), R.drawable.default_banner);
			final MainBannerInfo banner = banners.get(position);
			holder.bannerImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (banner != null) {
						clickedBanner = banner;
						openBanner(clickedBanner);
					}
				}
			});
			((ViewPager) container).addView(imageLayout, 0);
			return imageLayout;
		}

		/**
		 * POSITION_NONE tells ViewPager that every existing page is stale. notifyDataSetChanged
		 * then destroys and recreates all pages.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	/**
	 * Body of the last successful home response. It stays null until the first one arrives, and
	 * the click handlers and location callbacks that use it return early while it is null.
	 */
	XSDMainBody mainBody = null;
	/**
	 * Phase number from the server: 1 is the credit grant, 2 is personal info checking, 3 is
	 * approval, 4 is an active borrow. rel_borrow_apply routes on the same value.
	 */
	int phase = 0;
	/**
	 * Set from a borrow check answer and passed to IDInfoActivity when the result-4 dialog is
	 * confirmed.
	 */
	int identityPhase = 0;

	/**
	 * Keeps a 1125:540 ratio across the screen width. For example, a width of 1080 gives 540 *
	 * 1080 / 1125 = 518 after integer division. The cast requires the banner's parent to be a
	 * LinearLayout.
	 */
	private void adjustBannerHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int imageHeight = 540 * screenWidth / 1125;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerLayout
				.getLayoutParams();
		layoutParams.height = imageHeight;
		layoutParams.width = screenWidth;
		bannerLayout.setLayoutParams(layoutParams);
	}

	/**
	 * removeAllViews runs first, so repeated calls do not stack copies. inflate with a root
	 * attaches the layout and returns that root, so the lookups search dynamicLayout. If the
	 * fragment is detached, it returns after hiding the panels, and the button and text fields
	 * keep their older views.
	 */
	private void showCreditQuotaView() {
		mainLayout.setVisibility(View.GONE);
		wtgLayout.setVisibility(View.GONE);
		shzLayout.setVisibility(View.GONE);
		noShzLayout.setVisibility(View.GONE);
		dynamicLayout.setVisibility(View.VISIBLE);
		dynamicLayout.removeAllViews();
		if (getActivity() == null) {
			return;
		}
		// Each call replaces creditQuotaButton, authDescLayout, initMoneyText and noticeLayout
		// with fresh views. Any text set before this call is lost.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_credit_quota, dynamicLayout);
		creditQuotaButton = (Button) view
				.findViewById(R.id.btn_credit_quota);
		creditQuotaButton.setOnClickListener(this);
		authDescLayout = (LinearLayout) view
				.findViewById(R.id.linear_auth_desc);
		
		initMoneyText = (TextView) view
				.findViewById(R.id.textview_init_money);
		
		phoneModeText = (TextView) view.findViewById(R.id.textview_phone_mode);
		phoneModeText.setText("手机型号:"+PhoneUtil.getDeviceModel());
		totalSpaceText = (TextView) view.findViewById(R.id.textview_Phone_totalspace);
		totalSpaceText.setText("容量:"+PhoneUtil.getStorageSize(getActivity()));
		
		noticeLayout = (LinearLayout) view.findViewById(R.id.linearlayout_borrow_notice);
		noticeLayout.setOnClickListener(this);

	}

	/**
	 * Uses the fixed noShz panel instead of inflating, and sets its time text, status text and
	 * image.
	 */
	private void showCheckPending() {
		mainLayout.setVisibility(View.GONE);
		wtgLayout.setVisibility(View.GONE);
		shzLayout.setVisibility(View.GONE);
		noShzLayout.setVisibility(View.VISIBLE);
		dynamicLayout.setVisibility(View.GONE);
		timeText.setText(getResources().getString(R.string.check_no_desc));
		checkShzText.setText(getResources().getString(R.string.check_no_shz));
		checkImage.setBackgroundResource(R.drawable.check_zm);
	}

	/**
	 * Same hide-and-inflate pattern. The no-pass text is built from minZhimaScore, which may still
	 * be null if no config has arrived.
	 */
	private void showNoPassView() {
		mainLayout.setVisibility(View.GONE);
		wtgLayout.setVisibility(View.GONE);
		shzLayout.setVisibility(View.GONE);
		noShzLayout.setVisibility(View.GONE);
		dynamicLayout.setVisibility(View.VISIBLE);
		dynamicLayout.removeAllViews();
		if (getActivity() == null) {
			return;
		}
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_no_pass, dynamicLayout);
		TextView descText = (TextView) view.findViewById(R.id.tv_desc);// 未通过描述
		descText.setText(String.format(
				getResources().getString(R.string.check_wtg_sm3), minZhimaScore));
	}

	/**
	 * The day count goes into the inflated text and into btn_remaining_time2. That button is
	 * looked up through the whole fragment view, not through the inflated layout.
	 */
	private void showNoExamineView() {
		mainLayout.setVisibility(View.GONE);
		wtgLayout.setVisibility(View.GONE);
		shzLayout.setVisibility(View.GONE);
		noShzLayout.setVisibility(View.GONE);
		dynamicLayout.setVisibility(View.VISIBLE);
		dynamicLayout.removeAllViews();
		if (getActivity() == null) {
			return;
		}
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_no_examine, dynamicLayout);
		TextView descText = (TextView) view.findViewById(R.id.tv_day_desc);// 未复审描述
		descText.setText(String.format(
				getResources().getString(R.string.check_wtg_sm4), surplusDays));
		Button remainingTimeButton2 = (Button) getView().findViewById(
				R.id.btn_remaining_time2);
		remainingTimeButton2.setText(String.format(
				getResources().getString(R.string.zlds_desc9), surplusDays));
	}

	/**
	 * quotaTotalText is bound here and filled by the phase 2 branch right after this call, so the
	 * two must stay in that order.
	 */
	private void showCreditVerificationView() {
		mainLayout.setVisibility(View.GONE);
		wtgLayout.setVisibility(View.GONE);
		shzLayout.setVisibility(View.GONE);
		noShzLayout.setVisibility(View.GONE);
		dynamicLayout.setVisibility(View.VISIBLE);
		dynamicLayout.removeAllViews();
		if (getActivity() == null) {
			return;
		}
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_credit_verification, dynamicLayout);
		phoneModeText = (TextView) view.findViewById(R.id.textview_phone_mode);
		phoneModeText.setText("手机型号:"+PhoneUtil.getDeviceModel());
		totalSpaceText = (TextView) view.findViewById(R.id.textview_Phone_totalspace);
		totalSpaceText.setText("容量:"+PhoneUtil.getStorageSize(getActivity()));
		creditVerButton = (Button) view
				.findViewById(R.id.btn_credit_ver);
		creditVerButton.setOnClickListener(this);
		quotaTotalText = (TextView) view
				.findViewById(R.id.tv_quota_total);
	}
	/**
	 * 定位弹出框
	 */
	private void showLocationDialog() {
		locationDialog=new LocationDialog(getActivity());
		locationDialog.setOnLocationDialogClickListener(this);
		locationDialog.show();
	}
	/**
	 * For a logged-in user, the spinner stops when onXSDRequestSuccess or onXSDRequestError runs.
	 * For a logged-out user, it is stopped at once without waiting for the amount reply.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (mainActivity.isUserLoggedIn()) {
			loadHomeData();
		} else {
			loadInitMoney();
			refreshScrollView.onRefreshComplete();
		}
	}

	/**
	 * While the user is pulling, the header's last-updated label is replaced with fixed text.
	 */
	@Override
	public void onPullEvent(PullToRefreshBase<ScrollView> refreshView,
			PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
		if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("中国互联网金融协会会员");
		}
	}
	
	/**
	 * Acts only when data is non-null, and it branches on the result code, not the request code.
	 * 121 opens applyUrl again, 122 opens clickedBanner again, and any other code reloads the home
	 * data or the initial amount.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (resultCode == 121) {
				openWebPage(applyUrl);
			} else if (resultCode == 122) {
				
				openBanner(clickedBanner);
			} else {
				if (mainActivity.isUserLoggedIn()) {
					loadHomeData();
				} else {
					loadInitMoney();
				}
			}
		}
	}
	/**
	 * The "url" extra is left out when the path is null or empty, so the web activity receives an
	 * empty bundle.
	 */
	private void openWebPage(String path) {
		Intent intent = new Intent(getActivity(), XSDWebViewActivity.class);
		Bundle bundle = new Bundle();
		if (path != null && !path.equals("")) {
			bundle.putString("url", path);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}
	/**
	 * True only when locationInfo is present and has a non-empty city name.
	 * requestLocationForAmount writes it to the log.
	 */
	private boolean hasCityName(){
		if(locationInfo!=null&&locationInfo.getCityName()!=null&&!locationInfo.getCityName().equals("")){
			return true;
		}
		return false;
	}
	private void openMessage() {
		startActivity(new Intent(getActivity(), MessageActivity.class));
	}
	/**
	 * The Intent and Bundle made here are used only by the rel_borrow_apply branch. The other
	 * branches build their own.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		Bundle bundle= new Bundle();
		switch (view.getId()) {
		// Closes the location dialog if one exists. The field is kept, so rel_location can show
		// the same dialog again.
		case R.id.btn_delete:
			if(locationDialog!=null){
				locationDialog.dismiss();
			}
			break;
		// With no network, it shows the failure dialog. Otherwise it sets reloadLocationPending on
		// the activity, asks for coarse location with code 205, and resets the label to the
		// locating text. The dialog is closed in both cases.
		case R.id.btn_location:
			if(!NetWorkJudge.isNetworkConnected(getActivity())){
				showLocationFailDialog();
			}else {
				mainActivity.setLocationListener(this);
				String[] permissions = { Manifest.permission.ACCESS_COARSE_LOCATION };
				mainActivity.reloadLocationPending = true;
				mainActivity.requestAppPermissions(permissions, 205);
				locationText.setText(getString(R.string.main_xsd_location_desc));
				cityText.setVisibility(View.GONE);
			}
			if(locationDialog!=null){
				locationDialog.dismiss();
			}
			break;
		case R.id.rel_is_borrow:
			MobclickAgent.onEvent(getActivity(), "event_xsdborrow_beoverdue");
			if (mainActivity.isUserLoggedIn()) {
				mainActivity.selectPage(1);
			}else {
				startActivityForResult(new Intent(getActivity(),LoginActivity.class), 306);
			}
			break;
		// Once the first-run flag is saved, this acts like btn_location. Before that, it shows the
		// existing dialog again if it is hidden, or builds a new one.
		case R.id.rel_location:
			MobclickAgent.onEvent(getActivity(), "event_xsdborrow_location");
			if(mainActivity.preferencesHelper.getBoolean("location_info_frist", false)){
				if(!NetWorkJudge.isNetworkConnected(getActivity())){
					showLocationFailDialog();
				}else{
					mainActivity.setLocationListener(this);
					String[] permissions = { Manifest.permission.ACCESS_COARSE_LOCATION };
					mainActivity.reloadLocationPending = true;
					mainActivity.requestAppPermissions(permissions, 205);
					locationText.setText(getString(R.string.main_xsd_location_desc));
					cityText.setVisibility(View.GONE);
				}
			}else{
				if(locationDialog!=null&&!locationDialog.isShowing()){
					locationDialog.show();
				}else {
					showLocationDialog();
				}
			}
			break;
		case R.id.btn_msg:
			// Logged-out users go to login with request code 120. onActivityResult then reloads,
			// because it does not look at that code.
			if(!mainActivity.isUserLoggedIn()){
				startActivityForResult(new Intent(getActivity(),LoginActivity.class), 120);
			}else {
				openMessage();
			}
			break;
		// Reloads the home data when logged in, or only the initial amount when logged out.
		case R.id.check_ok:
			if (mainActivity.isUserLoggedIn()) {
				pendingCheck = true;
				loadHomeData();
			} else {
				loadInitMoney();
			}
			break;
		case R.id.linearlayout_borrow_notice_no_shz:
			startActivity(new Intent(getActivity(),XSDLoanNoticeActivity.class));
			break;
		case R.id.linearlayout_borrow_notice_shz:
			startActivity(new Intent(getActivity(),XSDLoanNoticeActivity.class));
			break;
		case R.id.linearlayout_borrow_notice_wtg:
			startActivity(new Intent(getActivity(),XSDLoanNoticeActivity.class));
			break;
		case R.id.linearlayout_borrow_notice_main:
			startActivity(new Intent(getActivity(),XSDLoanNoticeActivity.class));
			break;
		case R.id.linearlayout_borrow_notice:
			startActivity(new Intent(getActivity(),XSDLoanNoticeActivity.class));
			break;
		// A logged-in tap sets retryCallbackPending and requests location. The borrow itself waits
		// for a location callback from the activity.
		case R.id.btn_borrow:
			MobclickAgent.onEvent(getActivity(), "event_xsdborrow_borrowMoney");
			if(mainActivity.isUserLoggedIn()){
				mainActivity.setLocationListener(this);
				String[] permissions = { Manifest.permission.ACCESS_COARSE_LOCATION };
				mainActivity.retryCallbackPending = true;
				mainActivity.requestAppPermissions(permissions, 205);
			}else {
				startActivityForResult(new Intent(getActivity(),LoginActivity.class), 305);
			}
			break;
		// Phase 1 opens IDInfoActivity with the credit grant. Phase 2 routes by ID card status.
		// Phases 3 and 4 do nothing. The return statements leave onClick entirely when the data is
		// missing.
		case R.id.rel_borrow_apply:
			if (mainActivity.isUserLoggedIn()) {
				if (mainBody == null) {
					return;
				}
				if (phase == 1) {
					bundle.putSerializable("creditGrant",mainBody.getCreditGrant());
					intent.putExtras(bundle);
					intent.setClass(getActivity(), IDInfoActivity.class);
					startActivity(intent);
				} else if (phase == 2) {
					PerInfoVerify perInfoVerify=mainBody.getPerInfoVerify();
					// 1 opens PersonInfoActivity, 2 and 3 show the ID card dialog with different
					// texts, other values and a response without verification data do nothing.
					if(perInfoVerify==null){
						return;
					}
					if(perInfoVerify.getIdcardStatus()==1){
						bundle.putSerializable("perInfoVerify",perInfoVerify);
						intent.putExtras(bundle);
						intent.setClass(getActivity(), PersonInfoActivity.class);
						startActivity(intent);
					}else if(perInfoVerify.getIdcardStatus()==2){
						showIdCardDialog(getResources().getString(R.string.xsd_id_card_ver_01));
					}else if(perInfoVerify.getIdcardStatus()==3){
						showIdCardDialog(getResources().getString(R.string.xsd_id_card_ver_02));
					}
				}
			} else {
				startActivityForResult(new Intent(getActivity(),LoginActivity.class), 1001);
			}
			break;
		// Same permission path with startCallbackPending set. Logged-out users are sent to login
		// first.
		case R.id.btn_credit_quota:
			if(mainActivity.isUserLoggedIn()){
				//发送定位请求
				mainActivity.setLocationListener(this);
				String[] permissions = { Manifest.permission.ACCESS_COARSE_LOCATION };
				mainActivity.startCallbackPending = true;
				mainActivity.requestAppPermissions(permissions, 205);
			} else {
				startActivityForResult(new Intent(getActivity(),LoginActivity.class), 1001);
			}
			break;
		// Same permission path with stopCallbackPending set.
		case R.id.btn_credit_ver:
			if(mainActivity.isUserLoggedIn()){
				mainActivity.setLocationListener(this);
				String[] permissions = { Manifest.permission.ACCESS_COARSE_LOCATION };
				mainActivity.stopCallbackPending = true;
				mainActivity.requestAppPermissions(permissions, 205);
			} else {
				startActivityForResult(new Intent(getActivity(),LoginActivity.class), 1001);
			}
			break;
		default:
			break;
		}

	}
	/**
	 * Reached from the confirm button of the check result 3 dialog. It sets refreshCallbackPending
	 * and requests location. Logged-out users go to login with code 304.
	 */
	private void requestLocationForAmount(){
		MobclickAgent.onEvent(getActivity(), "event_xsdborrow_amountOf");
		LogUtil.e("location_true", hasCityName()+"是否定位到");
		if(mainActivity.isUserLoggedIn()){
			mainActivity.setLocationListener(this);
			String[] permissions = { Manifest.permission.ACCESS_COARSE_LOCATION };
			mainActivity.refreshCallbackPending = true;
			mainActivity.requestAppPermissions(permissions, 205);
		}else{
			startActivityForResult(new Intent(getActivity(),LoginActivity.class), 304);
		}
	}
	
	/**
	 * On confirm, opens IDInfoActivity with isIDCardOverdue true, identityPhase 1 and busType
	 * "ADT". The text and buttons are set after show(). The cancel listener is null.
	 */
	private void showIdCardDialog(String content){
		NotiDialog dialog=new NotiDialog(getActivity());
		dialog.show();
		dialog.setConfirmClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),IDInfoActivity.class);
				Bundle bundle=new Bundle();
				bundle.putBoolean("isIDCardOverdue", true);
				bundle.putInt("identityPhase", 1);
				bundle.putString("busType", "ADT");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		})
		.setCancelClickListener(null);
		dialog.showCenteredContent(content);
		dialog.showConfirmButtons(getActivity().getResources().getString(R.string.credit_qrz));
	}
	/**
	 * Entry point for every reply sent with this fragment as the callback. It always ends the
	 * pull-to-refresh and shows the message button, then branches on the runtime class of the
	 * reply. Any class not listed here is ignored.
	 */
	@Override
	public <T> void onXSDRequestSuccess(T t) {
		refreshScrollView.onRefreshComplete();
		msgButton.setVisibility(View.VISIBLE);
		if (t instanceof InitMoneyResponse) {
			InitMoneyResponse response = (InitMoneyResponse) t;
			// Only a result code of 1 updates the amount. Other codes leave the old text.
			if (response.getResultCode() == 1) {
				InitMoneyBody body = response.getBody();
				initMoneyText.setText("¥"+body.getInitMoney());
			}
		}else if (t instanceof XSDMainResponse) {
			XSDMainResponse response = (XSDMainResponse) t;
			// Anything other than 1 leaves every view and field as it was.
			if (response.getResultCode() == 1) {
				mainBody = response.getBody();
				// 轮播
				bannerLayout.setVisibility(View.VISIBLE);
				// A null banner list keeps the current pages. A non-null list, even an empty one,
				// replaces them.
				banners = mainBody.getBanners();
				if (banners != null) {
					pagerAdapter.setBanners(banners);
				}
				if(mainActivity.isUserLoggedIn()){
					
					// The inner isUserLoggedIn check repeats the outer one, so the badge depends
					// only on unreadNum here.
					unreadNum = mainBody.getUnreadNum();
					if(!mainActivity.isUserLoggedIn()){
						messageView.setVisibility(View.GONE);
					}else if(unreadNum>0){
						messageView.setVisibility(View.VISIBLE);
					}else {
						messageView.setVisibility(View.GONE);
					}
					phase = mainBody.getPhase();
					initMoney = mainBody.getInitMoney();
					initMoneyText.setText("¥"+initMoney);
					isBorrowLayout.setVisibility(View.GONE);
					// When config is missing, minZhimaScore and canIncrease keep their earlier
					// values.
					if(mainBody!=null&&mainBody.getConfig()!=null){
						minZhimaScore = mainBody.getConfig().getMinZhimaScore();
						//是否开启提额
						canIncrease=mainBody.getConfig().getCanIncrease();
						mainActivity.preferencesHelper.putString("minZhimaScore", minZhimaScore);
					}
					// A missing credit grant changes no panel. firstApproveStatus 0 with living,
					// ID card and zhima statuses all 1 shows the pending panel. For example,
					// statuses 1, 1 and 0 fall to the quota view instead.
					if (phase == 1) {
						CreditGrantInfo creditGrant = mainBody.getCreditGrant();
						if (creditGrant == null) {
						} else {
							surplusDays = creditGrant.getSurplusDays();
							if (creditGrant.getFirstApproveStatus() == 0) {
								if(creditGrant.getLivingStatus()==1&&creditGrant.getIdcardStatus()==1&&creditGrant.getZhimaStatus()==1){
									if(borrowApplyLayout!=null){
										borrowApplyLayout.setVisibility(View.GONE);
									}
									showCheckPending();
								}else {
									showCreditQuotaView();
									// Set again because showCreditQuotaView has just replaced
									// initMoneyText with a new view.
									initMoneyText.setText("¥"+initMoney);
									// With ID card status 0, the apply row shows only when
									// uploadStatus is 1. Otherwise the auth description is hidden
									// and the apply row is hidden only when zhima status is 2.
									if(creditGrant.getIdcardStatus()==0){
										if(creditGrant.getUploadStatus()==1){
											borrowApplyLayout.setVisibility(View.VISIBLE);
										}else {
											borrowApplyLayout.setVisibility(View.GONE);
										}
									}else {
										if (authDescLayout!=null) {
											authDescLayout.setVisibility(View.GONE);
										}
										if(creditGrant.getZhimaStatus() == 2){
											borrowApplyLayout.setVisibility(View.GONE);
										}else {
											borrowApplyLayout.setVisibility(View.VISIBLE);
										}
										bannerLayout.setVisibility(View.VISIBLE);
									}
								}
							} else if (creditGrant.getFirstApproveStatus() == 2) {
								showNoPassView();
								borrowApplyLayout.setVisibility(View.GONE);
							} else if (creditGrant.getFirstApproveStatus() == 3) {
								showNoExamineView();
								borrowApplyLayout.setVisibility(View.GONE);
							}
						}
					} else if (phase == 2) {
						// perInfoVerifyStatus 0 hides the apply row and 1 shows it. Both show the
						// verification panel with the first credit amount formatted by
						// CommonUtils. Other values change nothing.
						PerInfoVerify perInfoVerify = response.getBody().getPerInfoVerify();
						if (perInfoVerify != null) {
							if(perInfoVerify.getPerInfoVerifyStatus()==0){
								showCreditVerificationView();
								quotaTotalText.setText(CommonUtils.formatAmount(perInfoVerify.getFirstCreditAmount()));
								if(borrowApplyLayout!=null){
									borrowApplyLayout.setVisibility(View.GONE);
								}
							}else if(perInfoVerify.getPerInfoVerifyStatus()==1){
								showCreditVerificationView();
								quotaTotalText.setText(CommonUtils.formatAmount(perInfoVerify.getFirstCreditAmount()));
								if(borrowApplyLayout!=null){
									borrowApplyLayout.setVisibility(View.VISIBLE);
								}
							}
						}
					} else if (phase == 3) {
						if(borrowApplyLayout!=null){
							borrowApplyLayout.setVisibility(View.GONE);
						}

						checkShzText.setText(getResources().getString(R.string.check_shz));

						ApproveInfo approve = mainBody.getApprove();
						if (approve != null) {
							spTimeText.setText(approve.getApproveServiceTime());
						}
						if (approve == null) {
						} else {
							if (approve.getApproveStatus() == 0) {
								dynamicLayout.setVisibility(View.GONE);
								mainLayout.setVisibility(View.GONE);
								wtgLayout.setVisibility(View.GONE);
								shzLayout.setVisibility(View.VISIBLE);
								noShzLayout.setVisibility(View.GONE);
							} else {
								dynamicLayout.setVisibility(View.GONE);
								mainLayout.setVisibility(View.GONE);
								wtgLayout.setVisibility(View.VISIBLE);
								shzLayout.setVisibility(View.GONE);
								noShzLayout.setVisibility(View.GONE);
								checkSyDayText.setText(String.format(getResources().getString(R.string.check_wtg_sm4), approve.getSurplusDays()));
								remainingTimeButton.setText(String.format(
										getResources().getString(R.string.zlds_desc9), approve.getSurplusDays()));
							}
						}
					} else if (phase == 4) {
						if(borrowApplyLayout!=null){
							borrowApplyLayout.setVisibility(View.GONE);
						}
						dynamicLayout.setVisibility(View.GONE);
						mainLayout.setVisibility(View.VISIBLE);
						wtgLayout.setVisibility(View.GONE);
						shzLayout.setVisibility(View.GONE);
						noShzLayout.setVisibility(View.GONE);
						BorrowInfo borrow = mainBody.getBorrow();
						if (borrow == null) {
						} else {
							borrowAmount=Double.parseDouble(borrow.getBorrowAmount());
							borrowAmountText.setText(borrow.getBorrowAmount());
							
							String textString = String.format(getResources().getString(
									R.string.xsd_total_amount), borrow.getCreditAmount());
							totalQuotaText.setText(textString);
							
							// When the overdue count is above zero, the overdue row is shown, and
							// while the fragment is visible, one reused dialog is shown if it is
							// not already open. Its button switches the activity to page 1.
							if (borrow.getOverdueCount() > 0) {
								isBorrowLayout.setVisibility(View.VISIBLE);
								overdueText.setText(String.format(
										getResources()
												.getString(
														R.string.str_financing_borrow_overdue),
										borrow.getOverdueCount() + ""));

									if (isVisible()) {
										if (borrowNotiDialog == null) {
											borrowNotiDialog = new BorrowNotiDialog(
													getActivity());
										}
										if (!borrowNotiDialog.isShowing()) {
											borrowNotiDialog.show();
											borrowNotiDialog.setContentText(borrow
													.getOverdueCount() + "");
											borrowNotiDialog
													.setOnKnowClickListener(new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															mainActivity.selectPage(1);
														}
													});
										}
								}
							} else {
								isBorrowLayout.setVisibility(View.GONE);
							}
						}
					} 
				}
			}
		} else if (t instanceof BorrowQuickResponse) {
			BorrowQuickResponse response = (BorrowQuickResponse) t;
			if (response.getResultCode() == 1) {
				if (response.getBody() == null) {
				} else {
					if(mainActivity.isUserLoggedIn()){
						applyUrl = response.getBody().getLittleApplyUrl();
						openWebPage(applyUrl);
					}else{
						startActivityForResult(new Intent(getActivity(),LoginActivity.class),121);
					}
				}
			} else {
				InterestDialog dialog= new InterestDialog(getActivity(), R.style.NotiDialog);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				if(response.getMessage() != null){
					dialog.setContent(response.getMessage());
				}
			}
			
		}else if(t instanceof BorrowCheckResponse){
			BorrowCheckResponse response = (BorrowCheckResponse) t;
			LogUtil.e("BorrowCheckResponse", "BorrowCheckResponse------------"+new Gson().toJson(response));
			if(response.getResultCode()==1){
				BorrowCheckResponse.BorrowCheck body=response.getBody();
				if(body.getCheckResult()==1){
					ActivityTools.startActivity(getActivity(), BorrowMoneyActivity.class);
				}else if(body.getCheckResult()==3){
					if(borrowAmount<5000){
						NotiDialog dialog=new NotiDialog(getActivity());
						dialog.show();
						if(canIncrease==1){
							dialog.showContentWithoutTitle(body.getCheckMsg());
							dialog.setCancelText(getResources().getString(R.string.xsd_borrow_amount_desc));
							dialog.showConfirmButtons(getResources().getString(R.string.xsd_go_cash));
							dialog.setConfirmClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									requestLocationForAmount();
								}
							}).setCancelClickListener(null);
						}else{
							dialog.showContentWithoutTitle(getResources().getString(R.string.xsd_borrow_amount_desc1));
							dialog.showKnowButton(getResources().getString(R.string.ok));
							dialog.setKnowClickListener(null);
						}
					}
				}else if(body.getCheckResult()==6){
					NotiDialog dialog=new NotiDialog(getActivity());
					dialog.show();
					dialog.setContentText(getResources().getString(R.string.xsd_borrow_amount_desc2));
					dialog.setTitleText(getResources().getString(R.string.my_red_dialog_tip5));
					dialog.showKnowButton(getResources().getString(R.string.ok));
					dialog.setKnowClickListener(null);
				}else{
					identityPhase=body.getIdentityPhase();
					showCheckResultDialog(body.getCheckMsg(), body.getCheckResult());
				}

			}else{
				// When the result code is not 1, the server message is shown as an error toast.
				ToastUtil.showErrorMessage(getActivity(),response.getMessage());
			}
		 }
	}
	/**
	 * 2 opens the support phone dialog. 5 shows a fixed title and text. Other values show the
	 * server message, with a button to CreditPromoteActivity for 3, a button to IDInfoActivity
	 * with busType "LOAN" for 4, or only an OK button.
	 */
	private void showCheckResultDialog(String content,int result){
		if(result==2){
			showPhoneDialog(getResources().getString(R.string.str_borrow_zg), "4001234567");
		}else{
			NotiDialog dialog=new NotiDialog(getActivity());
			dialog.show();
			if(result==5){
				dialog.setTitleText(getResources().getString(R.string.str_borrow_zbnjk));
				dialog.setContentText(getResources().getString(R.string.str_borrow_zbnjk_content));
				dialog.showKnowButton(getResources().getString(R.string.ok));
				dialog.setKnowClickListener(null);
			}else{
				dialog.showContentWithoutTitle(content);
				if(result==3){
					dialog.showConfirmButtons(getResources().getString(R.string.xsd_go_cash));
					dialog.setConfirmClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ActivityTools.startActivity(getActivity(), CreditPromoteActivity.class);
						}
					}).setCancelClickListener(null);
				}else if(result==4){
					dialog.showConfirmButtons(getResources().getString(R.string.credit_qrz));
					dialog.setConfirmClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(getActivity(),IDInfoActivity.class);
							Bundle bundle=new Bundle();
							bundle.putBoolean("isIDCardOverdue", true);
							bundle.putInt("identityPhase", identityPhase);
							bundle.putString("busType", "LOAN");
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}).setCancelClickListener(null);
				}else{
					dialog.showKnowButton(getResources().getString(R.string.ok));
					dialog.setKnowClickListener(null);
				}
			}
		}
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in and does not place the call, so no
	 * call permission is needed. The NEW_TASK flag is set on the intent.
	 */
	private void showPhoneDialog(String content,final String message){
		PhoneDialog dialog=new PhoneDialog(getActivity());
		dialog.show();
		dialog.setContentText(content);
		dialog.setConfirmText(getResources().getString(R.string.str_borrow_lxkf));
		dialog.setConfirmClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi") 
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + message));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}).setCancelClickListener(null);
	}
	/**
	 * Empty until a successful BorrowQuickResponse fills it, and openWebPage leaves the "url"
	 * extra out while it is empty.
	 */
	private String applyUrl = "";

	/**
	 * The banner last tapped in the carousel, kept for result code 122 in onActivityResult.
	 */
	MainBannerInfo clickedBanner = null;
	/**
	 * Only ends the refresh and restores the message button. No error is shown, and views keep
	 * their last state.
	 */
	@Override
	public void onXSDRequestError(Object object) {
		refreshScrollView.onRefreshComplete();
		msgButton.setVisibility(View.VISIBLE);
	}
	/**
	 * A null info, a null city, or the literal text "null" all show the failure dialog. A real
	 * city is handed to locationHandler, so the label is updated on the handler's thread.
	 */
	@Override
	public void onLocationResolved(LocationInfo locationInfo) {
		if(locationInfo==null){
			showLocationFailDialog();
		}else if(locationInfo.getCityName()==null||locationInfo.getCityName().equals("null")){
			showLocationFailDialog();
		}else{
			Message message = locationHandler.obtainMessage();
			message.obj=locationInfo;
			locationHandler.sendMessage(message);
		}
	}
	/**
	 * The failure text is written only when the current label does not already match a known city,
	 * so a good city is not overwritten.
	 */
	@Override
	public void onLocationUnavailable() {
		if(locationText!=null&&!isLocationMatched()){
			locationText.setText(getResources().getString(R.string.main_xsd_location_fail));
			cityText.setVisibility(View.GONE);
		}
	}

	/**
	 * When the label matches and a home body exists, this starts requestBqsToken. A successful
	 * token reply then leads to requestBorrowCheck. A mismatch shows the no-location dialog
	 * instead.
	 */
	@Override
	public void onLocationDenied() {
		if(!isLocationMatched()){
			showNoLocationDialog();
		}else{
            if (mainBody != null ) {
                requestBqsToken();
            }
		}
	}

	/**
	 * Same gate as above. A match with a home body opens CreditPromoteActivity.
	 */
	@Override
	public void onLocationRefresh() {
		if(!isLocationMatched()){
			showNoLocationDialog();
		}else{
			if (mainBody != null ) {
				ActivityTools.startActivity(getActivity(), CreditPromoteActivity.class);
			}
		}
	}

	@Override
	public void onLocationStart() {
		// Same gate; a match opens BorrowSelectActivity with the creditGrant from the last home
		// response.
		if(!isLocationMatched()){
			showNoLocationDialog();
		}else{
			if (mainBody == null) {
				return;
			}
			Intent intent = new Intent();
			Bundle bundle= new Bundle();
            bundle.putSerializable("creditGrant",mainBody.getCreditGrant());
            intent.putExtras(bundle);
            intent.setClass(getActivity(), BorrowSelectActivity.class);
            startActivity(intent);
		}
	}

	@Override
	public void onLocationStop() {
		// Same gate, then routes by ID card status as rel_borrow_apply does in phase 2: 1 opens
		// PersonInfoActivity, 2 and 3 show the ID card dialog with different texts, other values
		// and a response without verification data do nothing.
		if(!isLocationMatched()){
			showNoLocationDialog();
		}else{
			if (mainBody == null) {
				return;
			}
			Intent intent = new Intent();
			Bundle bundle= new Bundle();
			PerInfoVerify perInfoVerify=mainBody.getPerInfoVerify();
			if(perInfoVerify==null){
				return;
			}
			if(perInfoVerify.getIdcardStatus()==1){
				bundle.putSerializable("perInfoVerify",perInfoVerify);
				intent.putExtras(bundle);
				intent.setClass(getActivity(), PersonInfoActivity.class);
				startActivity(intent);
			}else if(perInfoVerify.getIdcardStatus()==2){
				showIdCardDialog(getResources().getString(R.string.xsd_id_card_ver_01));
			}else if(perInfoVerify.getIdcardStatus()==3){
				showIdCardDialog(getResources().getString(R.string.xsd_id_card_ver_02));
			}
		}
	}

    /**
     * Posts the login id, the device info JSON and the GPS JSON built from the saved
     * "location_info" preference to the mobilegrant endpoint, asking for an OperatorInfoResponse
     * with this fragment as the callback.
     */
    private void requestLocationInfo() {
        Map<String, Object> param = new HashMap<>();
		param.put("loginInfoId", mainActivity.getLoginInfoId());
        param.put("equipment", LocationUtil.getEquipmentInfoJson(getActivity()));
        param.put("gps", LocationUtil.toLocationRequestJson(mainActivity.preferencesHelper.getString("location_info", "")));
		VolleyManager.getInstance(getActivity()).sendPostRequestToGPS(
                Constant.getInstance().dataUrl + "app/moxie/mobilegrant", param, false, false,OperatorInfoResponse.class,this);
    }
	/**
	 * 判断定位获取的城市名称，是否一样
	 */
	private boolean isLocationMatched(){
		 // With a saved city, the result is true when locationInfo exists, at least one of the two
		 // names is non-empty, and the label equals either the saved name or locationInfo's name.
		 // For example, saved "A", kept "B" and label "A" gives true. With nothing saved, only
		 // locationInfo's name is compared. A null locationInfo gives false in both cases.
		 String locationJson=mainActivity.preferencesHelper.getString("location_info", "");
		 if(!"".equals(locationJson)){
			 LocationInfo info=new Gson().fromJson(locationJson, LocationInfo.class);
			 if(locationText!=null&&
					 locationInfo!=null&&
					 info!=null&&
					 (
					 (info.getCityName()!=null&&!"".equals(info.getCityName()))||
					 (locationInfo.getCityName()!=null&&!"".equals(locationInfo.getCityName()))
					 )&&
					 (
					locationText.getText().toString().equals(info.getCityName())||
					locationText.getText().toString().equals(locationInfo.getCityName())
					 )
					 ){
				 return true ;
			 };
		 }else{
			 if(locationInfo!=null&&
					 locationInfo.getCityName()!=null&&
					 !"".equals(locationInfo.getCityName())&&
					 locationText!=null&&locationText.getText().toString().equals(locationInfo.getCityName())){
				 return true;
			 }
			
		 }
		 return false;
	}
	/**
	 * 定位失败弹出框
	 */
	private void showLocationFailDialog(){
		CommonDialog dialog=new CommonDialog(getActivity(), R.style.NotiDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitleText(getResources().getString(R.string.xsd_no_location));
		dialog.setContentText(getResources().getString(R.string.xsd_open_location_tip));
		dialog.setButtonText(getResources().getString(R.string.retry));
		dialog.setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainActivity.setLocationListener(XSDBorrowFragment.this);
				mainActivity.stopLocation();
				mainActivity.restartLocation();
				locationText.setText(getString(R.string.main_xsd_location_desc));
				cityText.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * 定位城市不一致时的弹窗
	 */
	private void showNoLocationDialog(){
		NoLocationDialog dialog=new NoLocationDialog(getActivity(), R.style.NotiDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitle(getResources().getString(R.string.xsd_no_location));
		dialog.setContent(getResources().getString(R.string.xsd_open_location_tip_01));
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainActivity.setLocationListener(XSDBorrowFragment.this);
				mainActivity.stopLocation();
				mainActivity.restartLocation();
				locationText.setText(getString(R.string.main_xsd_location_desc));
				cityText.setVisibility(View.GONE);
			}
		});
	}

    /**
     * 请求bqstoken
     */
    private void requestBqsToken() {
        Map<String, Object> param = new HashMap<>();
        param.put("mobilePhone", mainActivity.getLoginMobilePhone());
        // The token key comes from BqsDfSdkUtil. This request uses its own callback, so its reply
        // never reaches the fragment's onXSDRequestSuccess.
        param.put("tokenKey", BqsDfSdkUtil.getTokenKey(getActivity()));
        VolleyManager.getInstance(getActivity()).sendPostRequestToXSD(
                Constant.getInstance().dataUrl + "app/bqs/token", param, false, false,false, BqsInfoResponse.class,
                new IRequestResultXSDCb() {
                    @Override
                    public <T> void onXSDRequestSuccess(T object) {
                        BqsInfoResponse bqsInfoResponse = (BqsInfoResponse) object;
                        LogUtil.e("tokenkey", "-----白骑士----------"+bqsInfoResponse.getResultCode());
                        // Only result code 1 moves on to the borrow check. Other codes show the
                        // server message as a toast.
                        if( bqsInfoResponse.getResultCode() == 1 ) {
							requestBorrowCheck();
                        } else {
                            ToastUtil.showErrorMessage(getActivity(), bqsInfoResponse.getMessage());
                        }
                    }
                    @Override
                    public void onXSDRequestError(Object error) {
                        ToastUtil.showErrorMessage(getActivity(),
                                getResources().getString(R.string.system_error));
                    }
                });
        // Runs right after the request is sent, without waiting for the reply.
        BqsDfSdkUtil.reportLocation(getActivity());
    }
	/**
	 * Asks the server whether a borrow may start. The BorrowCheckResponse comes back to this
	 * fragment and is routed by its checkResult.
	 */
	private void requestBorrowCheck(){
		Map<String, Object> param = new HashMap<>();
		param.put("loginInfoId", mainActivity.getLoginInfoId());
		VolleyManager.getInstance(getActivity()).sendPostRequestToXSD(
				Constant.getInstance().dataUrl + "app/borrow/check", param, true, false, BorrowCheckResponse.class,
				XSDBorrowFragment.this);
	}
	/**
	 * Built with the no-argument constructor, so this handler runs on the looper of the thread
	 * that creates the fragment. onLocationResolved posts here, so the label and dialog are updated
	 * on that thread whichever thread delivered the result. A city that is non-null and not the
	 * text "null" does four things: it is kept in locationInfo, it is saved as JSON under
	 * "location_info" for isLocationMatched, it disables the location row, and it stops further
	 * location updates.
	 */
	Handler locationHandler= new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			LocationInfo info=(LocationInfo) msg.obj;
			locationText.setText(info.getCityName());
			cityText.setVisibility(View.VISIBLE);
			if(info!=null&&info.getCityName()!=null&&!"null".equals(info.getCityName())&&!"".equals(mainActivity.locationInfo)){
				locationInfo=info;
				 // Once a city is accepted, the location row stops taking taps and location
				 // updates stop, until a retry dialog restarts them.
				 locationLayout.setEnabled(false);
				 mainActivity.stopLocation();
				 mainActivity.preferencesHelper.putString("location_info", new Gson().toJson(info));
				 if(locationDialog!=null&&locationDialog.isShowing()){
					 locationDialog.dismiss();
				 }
			}else{
				 locationLayout.setEnabled(true);
			}
		};
	};
	/**
	 * Does nothing for a missing or empty link. Otherwise it opens the web activity with the link,
	 * type 4 and share type "BANNER".
	 */
	private void openBanner(MainBannerInfo banner){
		if (banner.getLinkUrl() != null && !banner.getLinkUrl().equals("")) {
			Intent intent = new Intent(getActivity(),XSDWebViewActivity.class);
			intent.putExtra("url", banner.getLinkUrl());
			intent.putExtra("type",4);
			intent.putExtra("webShareType", "BANNER");
			getActivity().startActivity(intent);
		}
	}
	
	/**
	 * Only onPageSelected does work. It records the page and moves the circle indicator to match.
	 */
	public class BannerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			currentPage = position;
			pageIndicator.setCurrentItem(position);
		}
	}
	
}
