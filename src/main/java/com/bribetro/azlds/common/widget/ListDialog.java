/*
 * Presents the items array in a WheelView with cancel and confirm buttons, built in onCreate at
 * full window width. The wheel's listener stores the latest index and item, and the confirm
 * listener given to the four-argument constructor reads them back through getSelectedIndex and
 * getSelectedItem. items must hold at least two entries when the dialog is first shown, since
 * onCreate reads items[1]; the other constructors leave items null.
 */
package com.bribetro.azlds.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.bribetro.azlds.R;
import com.bribetro.azlds.common.utils.LogUtil;

import java.util.Arrays;

public class ListDialog extends Dialog implements View.OnClickListener {

	private String[] items = null;
	private Context context;
	private View.OnClickListener sureListener;
	WheelView wheelView;
	Button cancelButton;
	Button sureButton;
	int selectedIndex;
	String selectedItem;

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public String getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(String selectedItem) {
		this.selectedItem = selectedItem;
	}

	public ListDialog(Context context) {
		super(context);
		this.context = context;
	}

	public ListDialog(Context context, int theme, String[] items,
			View.OnClickListener sureListener) {
		super(context, theme);
		this.context = context;
		this.items = items;
		this.sureListener = sureListener;
	}

	protected ListDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_list_common);

		Window window = this.getWindow();
		window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		sureButton = (Button) findViewById(R.id.btn_sure);
		// The dialog does not dismiss itself on confirm; that is left to sureListener.
		sureButton.setOnClickListener(sureListener);

		// These defaults are returned if confirm is tapped before the wheel reports any selection.
		setSelectedIndex(2);
		setSelectedItem(items[1]);

		wheelView = (WheelView) findViewById(R.id.wv_content);
		wheelView.setOffset(1);
		wheelView.setItems(Arrays.asList(items));
		wheelView.setSeletion(1);
		// Each reported selection replaces both fields; the index is whatever number the wheel
		// passes.
		wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				LogUtil.error("ListDialog", "[Dialog]selectedIndex: "
						+ selectedIndex + ", item: " + item);
				setSelectedIndex(selectedIndex);
				setSelectedItem(item);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			this.dismiss();
			break;

		default:
			break;
		}
	}
}
