/*
 * Shows the newest app version's details and screenshots, and drives its download and install from
 * a single button. populateInfo loads the version info once and compares it with the installed
 * version, which sets downloadState (0 up to date, 1 update ready, 2 downloading, 3 paused or
 * stopped). updateButtonState redraws the button from that state. A button press first asks for
 * storage permission, then onPermissionsGranted starts or pauses a shared FileDownloader. The
 * downloader's listener callbacks change downloadState, retry after failures, and launch the
 * package installer when the download ends.
 */
package com.bribetro.azlds.activity.my.set.update;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anet.channel.util.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.activity.common.base.XybApplication;
import com.bribetro.azlds.activity.common.biz.AppUpdateBiz;
import com.bribetro.azlds.activity.my.set.update.FileDownloader.FileDownloadListener;
import com.bribetro.azlds.activity.my.set.update.FileDownloader.Status;
import com.bribetro.azlds.common.CommonUtils;
import com.bribetro.azlds.common.constant.ConfigConstant;
import com.bribetro.azlds.common.utils.ActivityManagerCommon;
import com.bribetro.azlds.common.utils.ActivityTools;
import com.bribetro.azlds.common.utils.FileUtil;
import com.bribetro.azlds.common.utils.NetWorkJudge;
import com.bribetro.azlds.common.utils.ToastUtil;
import com.bribetro.azlds.common.widget.NotiDialog;
import com.bribetro.azlds.dao.UpdateDao;
import com.bribetro.azlds.volley.AppInfo;

import java.io.File;

public class AppUpdateActivity extends BaseActivity implements
		OnClickListener {
	private RelativeLayout appButton;
	private  TextView downloadProgressText;
	protected DisplayImageOptions displayOptions;
	private ProgressBar updateProgress;
	private ImageView appImage;
	private TextView appText;
	private TextView versionText;
	private TextView timeText;
	private TextView sizeText;
	private LinearLayout imageContainer;
	private TextView detailText;
	/**
	 * Button state read by updateButtonState: 0 up to date, 1 update ready, 2 downloading, 3
	 * paused or stopped.
	 */
	private int downloadState = 0;
	private XybApplication app = XybApplication.getInstance();
	/**
	 * When true, the back key is swallowed without finishing, so the user cannot leave this
	 * screen.
	 */
	private boolean forceUpdate = false;
	private AppInfo appInfo;
	private AppUpdateBiz updateBiz;
	private UpdateDao updateDao;
	/**
	 * Number of automatic restarts after onFailure; a button press sets it back to 0.
	 */
	private int retryCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.update_app);
		updateBiz = new AppUpdateBiz(getApplicationContext());
		bindViews();
		populateInfo();
		retryCount=0;
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build();

	}

	private void bindViews() {
		updateDao = new UpdateDao(this);
		setTitleText(getString(R.string.version_update));
		appButton = findViewById(R.id.app_btn);
		appImage = findViewById(R.id.app_img);
		appText = findViewById(R.id.app_txt);
		downloadProgressText = findViewById(R.id.app_downpor);
		updateProgress = findViewById(R.id.update_progress);
		appButton.setOnClickListener(this);
		appButton.setEnabled(false);
		versionText = findViewById(R.id.txt_version);
		timeText = findViewById(R.id.app_time);
		sizeText = findViewById(R.id.app_size);
		imageContainer = findViewById(R.id.linear_img);
		detailText = findViewById(R.id.app_update_detail);
	}

	private void populateInfo() {
		// The info is loaded only once; later calls reuse the cached appInfo.
		if (appInfo == null) {
			appInfo = updateBiz.loadAppInfo();
		}
		if (appInfo != null) {
			versionText.setText(appInfo.getAppVersion()+getString(R.string.ban));
			timeText.setText(appInfo.getVersionDate());
			sizeText.setText(appInfo.getSizeStr());
			if(appInfo.getRemark()!=null){
				// Each "&" in the remark becomes an HTML line break before Html.fromHtml renders
				// it.
				String remark = appInfo.getRemark().replace("&", "<br>");
				detailText.setText(Html.fromHtml(remark));
			}
			showImages();
			// hasNewVersion also sets downloadState to 1 or 0 as a side effect, and the checks
			// below may override that value.
			if(hasNewVersion()){
				// A need value of "1" marks a forced update: the left button is hidden, and
				// onKeyDown then refuses to finish.
				if ("1".equals(appInfo.getNeed())) {
					hideLeftButton();
					forceUpdate = true;
				} else {
					forceUpdate = false;
					showLeftButton();
					if (downloader != null) {
						if (downloader.getStatus() == Status.PAUSE) {
							downloadState= 2;
						} else if (downloader.getStatus() == Status.LOADING) {
							downloadState= 3;
						}
					}
				}
			}
			updateButtonState();
		}
	}
	/**
	 * compareVersion below 0 means the installed versionName is older than the offered one. For
	 * example, with 1.2 installed and 1.3 offered, the result is negative, the state becomes 1 and
	 * the method returns true. If the comparison throws, it returns false and leaves downloadState
	 * as it was.
	 */
	private boolean hasNewVersion() {
		try {
			String version = appInfo.getAppVersion();
			int ret = CommonUtils.compareVersion(app.versionName, version);
			if (ret < 0) {
				downloadState = 1;
				return true;
			} else {
				downloadState = 0;
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here; it closes the screen only when the update is not
		// forced.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!forceUpdate) {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private String[] imageUrls = null;
	/**
	 * Splits the semicolon-separated URL list and adds one image per URL to the horizontal
	 * container. Each image is 150dp wide with a 10px right margin, has the id index+123 and is
	 * tagged with its index.
	 */
	private void showImages() {
		String urls = appInfo.getImgUrls();
		if (urls != null && !"".equals(urls)) {
			imageUrls = urls.split(";");
		}
		if (imageUrls != null && imageUrls.length > 0) {
			LayoutParams params = new LayoutParams(dpToPx(150.0F), LayoutParams.MATCH_PARENT);
			params.setMargins(0, 0, 10, 0);
			for (int i = 0; i < imageUrls.length; i++) {
				ImageView img = new ImageView(this);
				img.setId(i + 123);
				img.setTag(i);
				img.setLayoutParams(params);
				imageLoader.displayImage(imageUrls[i], img, displayOptions);
				imageContainer.addView(img);
				img.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
			}
		}
	}
	/**
	 * Runs on the thread that created the downloader's Handler, so touching views here needs no
	 * thread switching.
	 */
	FileDownloadListener downloadListener = new FileDownloadListener() {
		// A fallback counter shown when progress is negative. It advances by one each time the
		// reported progress equals it and is capped at 100 for display.
		int progressCount = 0;
		@Override
		public void onProgress(String filePath,int progress) {
			if (progress == progressCount) {
				progressCount++;
			}
			updateProgress.setProgress(progress);
			if (progress < 0) {
				if (progressCount > 100)
					progressCount = 100;
				downloadProgressText.setText(progressCount + "%");
			} else {
				downloadProgressText.setText(progress + "%");
			}
		}
		@Override
		public void onComplete(String filePath) {
			// Goes back to the "upgrade" state so that a return to this screen offers the install
			// again.
			downloadState = 1;
			updateButtonState();
			ActivityManagerCommon activityManager = ActivityManagerCommon.getInstance();
			File apkfile = new File(filePath);
			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Uri contentUri = FileProvider.getUriForFile(Utils.context, "com.bribetro.azlds.fileprovider", apkfile);
				i.setDataAndType(contentUri, "application/vnd.android.package-archive");
			} else {
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setDataAndType(Uri.fromFile(apkfile),
						"application/vnd.android.package-archive");
			}
			startActivity(i);
			// Closes every activity after the installer has been launched.
			activityManager.finishAllActivities();
		}
		@Override
		public void onPause() {
			
		}
		@Override
		public void onStop() {
			// A stop shows as paused (state 3), so the next press restarts with a fresh retry
			// count.
			downloadState = 3;
			updateButtonState();
			ToastUtil.showErrorMessage(AppUpdateActivity.this,getString( R.string.stop_download));
		}

		@Override
		public void onFailure() {
			// While a network connection exists, the download restarts up to 99 times. With no
			// network, or once the count reaches 100, the download is treated as stopped.
			if(ActivityTools.isNetworkConnected(AppUpdateActivity.this)){
				retryCount++;
				if(retryCount<100)startDownload();
				else onStop();
			}else{
				onStop();
			}
		}
	};
	private FileDownloader downloader;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_btn) {
			// Nothing downloads here; the real work runs in onPermissionsGranted after storage
			// permission is granted, and 213 is the request code.
			checkAndRequestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE}, 213);
		}
	}

	@Override
	protected void onPermissionsGranted() {
		super.onPermissionsGranted();
		// States 1 and 3 start or resume the download. On a non-wifi connection a dialog asks
		// first, and its confirm button calls startDownload.
		if (downloadState == 1 || downloadState == 3) {
			retryCount = 0;
			if (NetWorkJudge.isWifiConnected(this)) {
				startDownload();
			} else {
				showUpdateDialog(getString(R.string.network_is_or_wifi), getString(R.string.sure));
			}
		} else if (downloadState == 2) {
			if (downloader != null) {
				downloader.pause();
				downloadState = 3;
			}
		}
		updateButtonState();
	}

	private void startDownload() {
		// The downloader is created once and reused, so a resume keeps the same listener and saved
		// progress. Each start() call spawns a new worker thread.
		downloadState = 2;
		if (downloader == null) {
			String filename = FileUtil.getFileName(appInfo.getAppUrl());
			String filePath = ConfigConstant.UPDATE_DIR + File.separator + filename;
			// The target file is named after the last part of the app URL inside
			// ConfigConstant.UPDATE_DIR, and its progress is kept under the app version.
			downloader = new FileDownloader(appInfo.getAppUrl(), filePath, appInfo.getAppVersion(), updateDao, downloadListener);
		}
		downloader.start();
	}
	private void showUpdateDialog(String content,String buttonStr) {
		NotiDialog dialog = new NotiDialog(this);
		dialog.show();
		dialog.setContentText(content);
		dialog.showConfirmButtons(buttonStr);
		dialog.setConfirmClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startDownload();
				updateButtonState();
			}
		}).setCancelClickListener(null);
	}

	/**
	 * The button is always shown. Only states 1 to 3 enable it, and each swaps the icon, label and
	 * progress-bar drawable. The new drawable takes the old one's bounds so the bar keeps its
	 * size.
	 */
	private void updateButtonState() {
		appButton.setVisibility(View.VISIBLE);
		switch (downloadState) {
		case 1:
			updateProgress.setVisibility(View.GONE);
			appImage.setVisibility(View.VISIBLE);
			downloadProgressText.setVisibility(View.GONE);
			appImage.setImageResource(R.drawable.upgrade_icon01);
			appText.setText(getString(R.string.soon_upgrade));
			appButton.setBackgroundResource(R.drawable.blue_btn_selector);
			appButton.setEnabled(true);
			break;
		case 2:
			updateProgress.setVisibility(View.VISIBLE);
			Drawable updateDrawable = getResources().getDrawable(R.drawable.progressbar_update_style);
			updateDrawable.setBounds(updateProgress.getProgressDrawable().getBounds());
			updateProgress.setProgressDrawable(updateDrawable);
			appImage.setVisibility(View.VISIBLE);
			appImage.setImageResource(R.drawable.upgrade_icon02);
			downloadProgressText.setVisibility(View.VISIBLE);
			appText.setText(getString(R.string.pause_download));
			appButton.setBackgroundResource(R.color.transparent);
			appButton.setEnabled(true);
			break;
		case 3:
			updateProgress.setVisibility(View.VISIBLE);
			Drawable nextUpdateDrawable = getResources().getDrawable(R.drawable.progressbar_next_update_style);
			nextUpdateDrawable.setBounds(updateProgress.getProgressDrawable().getBounds());
			updateProgress.setProgressDrawable(nextUpdateDrawable);
			appImage.setVisibility(View.VISIBLE);
			downloadProgressText.setVisibility(View.VISIBLE);
			appImage.setImageResource(R.drawable.upgrade_icon03);
			appText.setText(getString(R.string.continue_download));
			appButton.setBackgroundResource(R.color.transparent);
			appButton.setEnabled(true);
			break;
		default:
			updateProgress.setVisibility(View.GONE);
			appImage.setVisibility(View.GONE);
			downloadProgressText.setVisibility(View.GONE);
			appButton.setBackgroundResource(R.drawable.forget_pass_selector);
			appButton.setEnabled(false);
			appText.setText(getString(R.string.is_new_version));
			appText.setTextColor(Color.rgb(126, 126, 126));
		}
	}
}
