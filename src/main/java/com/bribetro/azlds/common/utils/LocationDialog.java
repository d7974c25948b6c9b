/*
 * A dialog with delete and location buttons that passes each click to a listener set from outside.
 */
package com.bribetro.azlds.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.bribetro.azlds.R;

public class LocationDialog extends Dialog implements View.OnClickListener{
	
	Context context;
	Button btnDelete,btnLocation;
	OnLocationDialogClickListener listener;
	
	public LocationDialog(Context context){
		super(context, R.style.NotiDialog);
		this.context = context;
		initViews();
	}

	private void initViews() {
		setContentView(getLayoutInflater().inflate(R.layout.dialog_location, null));
		btnDelete = (Button)findViewById(R.id.btn_delete);
		btnDelete.setOnClickListener(this);
		btnLocation = (Button)findViewById(R.id.btn_location);
		btnLocation.setOnClickListener(this);
		// Touching outside does not close the dialog.
		setCanceledOnTouchOutside(false);
	}
	
	public void setOnLocationDialogClickListener(OnLocationDialogClickListener listener){
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Without a listener the buttons do nothing, and the dialog never dismisses itself; the
		// listener tells the buttons apart by v.getId().
		if(listener!=null){
			listener.onClick(v);
		}
	}
	
	public static interface OnLocationDialogClickListener{
		public void onClick(View v);
	}
}
