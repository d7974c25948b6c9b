package com.bribetro.azlds.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框布局：内含一个在代码中创建的 EditText，对外提供常用的输入设置。
 * <p/>
 * 布局中可写 android:hint、android:inputType、android:maxLength，作用于内部输入框。
 */
public class EditTextLayout extends RelativeLayout {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	/**
	 * 输入变化监听，与 android.text.TextWatcher 相同
	 */
	public interface TextWatcher extends android.text.TextWatcher {
	}

	private EditText editText;
	private TextWatcher textWatcher;
	private InputFilter lengthFilter;
	private InputFilter spaceFilter;

	public EditTextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		editText = new EditText(context);
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setSingleLine(true);
		editText.setGravity(Gravity.CENTER_VERTICAL);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		editText.setTextColor(Color.parseColor("#333333"));
		editText.setHintTextColor(Color.parseColor("#999999"));
		editText.setPadding(0, 0, 0, 0);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(CENTER_VERTICAL);
		addView(editText, params);

		if (attrs != null) {
			int hintRes = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
			if (hintRes != 0) {
				editText.setHint(hintRes);
			} else if (attrs.getAttributeValue(ANDROID_NS, "hint") != null) {
				editText.setHint(attrs.getAttributeValue(ANDROID_NS, "hint"));
			}
			int inputType = attrs.getAttributeIntValue(ANDROID_NS, "inputType", -1);
			if (inputType != -1) {
				editText.setInputType(inputType);
			}
			int maxLength = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", -1);
			if (maxLength > 0) {
				setMaxLength(maxLength);
			}
		}
	}

	/**
	 * 内部的输入框
	 */
	public EditText getEditText() {
		return editText;
	}

	/**
	 * 设置输入监听，替换之前设置的监听
	 */
	public void setTextWatcher(TextWatcher watcher) {
		if (textWatcher != null) {
			editText.removeTextChangedListener(textWatcher);
		}
		textWatcher = watcher;
		if (watcher != null) {
			editText.addTextChangedListener(watcher);
		}
	}

	/**
	 * 当前输入的文字，不会为 null
	 */
	public String getText() {
		return editText.getText().toString();
	}

	public void setText(CharSequence text) {
		editText.setText(text);
	}

	public void setSelection(int index) {
		editText.setSelection(Math.min(index, editText.length()));
	}

	public void clearText() {
		editText.setText("");
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}

	public void setTextHint(String hint) {
		editText.setHint(hint);
	}

	/**
	 * 明文/密文切换，光标保持在末尾
	 */
	public void setTransformationMethod(TransformationMethod method) {
		editText.setTransformationMethod(method);
		editText.setSelection(editText.length());
	}

	public void setInputType(int type) {
		editText.setInputType(type);
	}

	/**
	 * 数字输入：1 可输入小数，2 只能输入整数位数字
	 */
	public void setNumeric(int mode) {
		if (mode == 1) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		} else if (mode == 2) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
	}

	public void setMaxLength(int maxLength) {
		lengthFilter = new InputFilter.LengthFilter(maxLength);
		applyFilters();
	}

	/**
	 * 不允许输入空格
	 */
	public void addSpaceFilter() {
		spaceFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder kept = new StringBuilder();
				boolean removed = false;
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					if (Character.isWhitespace(c)) {
						removed = true;
					} else {
						kept.append(c);
					}
				}
				return removed ? kept.toString() : null;
			}
		};
		applyFilters();
	}

	private void applyFilters() {
		List<InputFilter> filters = new ArrayList<InputFilter>();
		if (spaceFilter != null) {
			filters.add(spaceFilter);
		}
		if (lengthFilter != null) {
			filters.add(lengthFilter);
		}
		editText.setFilters(filters.toArray(new InputFilter[filters.size()]));
	}
}
