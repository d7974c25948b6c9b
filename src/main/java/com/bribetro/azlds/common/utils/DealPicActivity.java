/*
 * Shows a picture for preview, lets the user turn it in 90-degree steps, and returns the path of
 * the saved copy. The source path comes from the "picPath" extra and the copy's path from
 * "newFile". LoadImgTask reads the source, writes a first copy and passes the bitmap to the
 * activity. onClick then turns, saves or cancels. The bitmap field is shared by the task result,
 * the rotate button, the handler that draws it and the confirm button that saves and recycles it.
 */
package com.bribetro.azlds.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.BaseActivity;
import com.bribetro.azlds.activity.common.base.XybApplication;

public class DealPicActivity extends BaseActivity implements
				View.OnClickListener {
	/**
	 * Null until LoadImgTask succeeds; after a rotation it holds the rotated copy, and after
	 * confirm it is recycled.
	 */
	private Bitmap bitmap = null;
	private String newFilePath = null;
	private Button btnConfirm;
	private ImageView showImage;
	private Button btnTopBarLeft;
	private ImageButton btnRotate;
	private LinearLayout progressLayout;
	private ImageView progressImage;
	private ImageView noImage;
	private RelativeLayout confirmLayout;
	private int rotation=0;
	private float maxHeight = 800;
	private float maxWidth = 480;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both incoming paths are passed to the application object through setPushToken and
		// setPushAlias before loading starts.
		XybApplication application = (XybApplication)getApplicationContext();
		addContentLayout(R.layout.activity_dealpic);
		setLeftText("取消");
		setTitleText("图片预览");
		btnConfirm = (Button) findViewById(R.id.confire);
		btnConfirm.setOnClickListener(this);
		btnTopBarLeft = (Button) findViewById(R.id.top_bar_left_btn_s);
    	btnTopBarLeft.setOnClickListener(this);
    	showImage = (ImageView) findViewById(R.id.showimg);
    	btnRotate = (ImageButton) findViewById(R.id.trunImgBtn);
	    btnRotate.setOnClickListener(this);
	    progressLayout = (LinearLayout)findViewById(R.id.progressLy);
	    progressImage = (ImageView)findViewById(R.id.progressBar);
	    noImage = (ImageView) findViewById(R.id.noimg);
	    confirmLayout = (RelativeLayout)findViewById(R.id.confirely);
		Intent intent = getIntent();
		// picPath is the file to read; newFilePath is where each save writes and the value
		// returned to the caller on confirm.
		String path = intent.getStringExtra("picPath"); 	
		newFilePath = intent.getStringExtra("newFile");
		application.setPushToken(path);
		application.setPushAlias(newFilePath);
		// Loading and the first save run off the UI thread; the result reaches the UI through
		// handler (1000 shows the image, 2000 shows the no-image state).
		new LoadImgTask(this, newFilePath, path).execute();
	}

	/**
	 * Success is judged in showResult by whether the bitmap is null, not by the Boolean that
	 * doInBackground returns.
	 */
	public class LoadImgTask extends AsyncTask<Void, Integer, Boolean> {
		private Context context;
		boolean success = true;
		Bitmap bitmap;
		String newFilePath;
		String picPath;

		public LoadImgTask(Context context, String newFilePath,
				String picPath) {
			this.context = context;
			this.newFilePath = newFilePath;
			this.picPath = picPath;
		}

		@Override
		protected void onPreExecute() {
			
			// Runs on the UI thread before the background work, so the progress view shows and any
			// earlier placeholder is hidden.
			progressLayout.setVisibility(View.VISIBLE);
			noImage.setVisibility(View.GONE);
			
		}


		@Override
		protected Boolean doInBackground(Void... str) {
			bitmap = BitmapUtil.loadBitmap(picPath, 2);
			// The first copy is written before the user sees the picture, so newFilePath holds a
			// copy even if the user later cancels.
			BitmapUtil.saveBitmap(bitmap, newFilePath);

			
			return success;
		}

		@Override
		protected void onPostExecute(Boolean result) {
				showResult(result);
		}

		protected void showResult(Boolean result) {
			
			// A null bitmap means the source could not be read; message 2000 also hides the
			// confirm and rotate controls, so only cancel is left.
			if(null == bitmap) {
				ToastUtil.showErrorMessage(context, "图片不存在或已损坏");
		    	handler.sendEmptyMessage(2000);
		    	return;
			} 	
			// The handler draws the activity's field, not the task's, so the field must be set
			// before message 1000 is sent.
			DealPicActivity.this.bitmap=bitmap;
	    	handler.sendEmptyMessage(1000);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.trunImgBtn:
			if(rotation==270){
				rotation=360;
			}else if(rotation==360){
				rotation=90;
			}else if(rotation==90){
				rotation=180;
			}else if(rotation==180){
				rotation=270;
			}
			// Each tap turns the current bitmap a further 90 degrees; message 1000 redraws it and
			// hides the progress view.
			bitmap = BitmapUtil.rotateBitmap(bitmap,90);
			handler.sendEmptyMessage(1000);
			break;
		case R.id.confire:

			BitmapUtil.saveBitmap(bitmap, newFilePath);
			// The saved copy includes every rotation made so far; the bitmap is recycled after the
			// save and must not be drawn again.
			BitmapUtil.recycleBitmap(bitmap);
			Bundle bundle = new Bundle();
			// The caller reads the saved file's path from the "path" extra with RESULT_OK; cancel
			// returns RESULT_CANCELED with no path.
			bundle.putString("path", newFilePath);		
			Intent intent=new Intent();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.top_bar_left_btn_s:
			Intent intents=new Intent();
			setResult(RESULT_CANCELED, intents);
			finish();
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage changes views on that thread.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch(msg.what){
					case 1000:

						progressLayout.setVisibility(View.GONE);
				    	showImage.setImageBitmap(bitmap);
						break;
					case 2000:
						// 2000 swaps the preview for the no-image drawable and removes the
						// progress, confirm and rotate views.
						noImage.setVisibility(View.VISIBLE);
				    	progressLayout.setVisibility(View.GONE);
				    	confirmLayout.setVisibility(View.GONE);
				    	btnRotate.setVisibility(View.GONE);
				    	noImage.setImageResource(R.drawable.no_img);		
				    	progressImage.setBackgroundResource(R.drawable.no_img);
						break;
					default:
						break;
					
					}			
				}
			};

}
