/*
 * Text helpers: masking 11-character phone numbers, grouping bank card digits in fours as the user
 * types, and checking that a string holds only CJK ideographs.
 */
package com.bribetro.azlds.common.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class HelpUtil {
	public static void setMaskedPhone(TextView et, String phone) {
		// "13812345678" is shown as "138 **** 5678"; any other length is shown unchanged, and a
		// null phone throws NullPointerException.
		if (phone.length() == 11)
			et.setText(phone.substring(0, 3) + " **** " + phone.substring(phone.length() - 4));
		else
			et.setText(phone);
	}

	public static String maskPhone(String phone) {
		// Same rule as setMaskedPhone, but the result is returned instead of set on a view.
		if (phone.length() == 11)
			return phone.substring(0, 3) + " **** " + phone.substring(phone.length() - 4);
		else
			return phone;
	}

	public static void addBankCardFormatter(final EditText editText) {

		// beforeTextChanged records the old length and space count. onTextChanged copies the new
		// text and raises formatting when the length changed and exceeds 3. afterTextChanged then
		// rebuilds the text and moves the cursor.
		editText.addTextChangedListener(new TextWatcher() {
			int lastLength = 0;
			int currentLength = 0;
			boolean formatting = false;
			int i = 0;
			int offset = 0;
			int spaceCount = 0;
			private char[] data;

			private StringBuffer editable = new StringBuffer();

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				lastLength = s.length();
				if (editable.length() > 0)
					editable.delete(0, editable.length());
				spaceCount = 0;
				for (i = 0; i < s.length(); i++)
					if (s.charAt(i) == ' ')
						spaceCount++;
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				currentLength = s.length();
				editable.append(s.toString());
				// the setText call made while formatting must not start another formatting pass
				if (currentLength != lastLength && currentLength > 3 && !formatting) {
					formatting = true;
					return;
				}
				formatting = false;
			}

			public void afterTextChanged(Editable editable) {

				if (formatting) {
					offset = editText.getSelectionEnd();
					// All spaces are removed first, so the text is regrouped from plain digits
					// each time.
					for (i = 0; i < this.editable.length();) {
						if (this.editable.charAt(i) == ' ') {
							this.editable.deleteCharAt(i);
							continue;
						}
						i++;
					}
					int newSpaceCount = 0;
					for (i = 0; i < this.editable.length(); i++) {
						// Each inserted space shifts later groups by one, so the breaks after 4,
						// 8, 12 and 16 digits fall at 4, 9, 14 and 19; "12345678" becomes "1234
						// 5678".
						if (i == 4 || i == 9 || i == 14 || i == 19) {
							this.editable.insert(i, ' ');
							newSpaceCount++;
						}
					}
					// The cursor moves ahead by the number of spaces added, so typing "12345" (no
					// spaces) gives "1234 5" and the cursor moves from 5 to 6.
					if (newSpaceCount > spaceCount)
						offset += newSpaceCount - spaceCount;

					this.data = new char[this.editable.length()];
					this.editable.getChars(0, this.editable.length(), this.data, 0);
					String result = this.editable.toString();

					if (offset > result.length())
						offset = result.length();
					else if (offset < 0)
						offset = 0;

					editText.setText(result);
					Editable etable = editText.getText();
					// 24 is the length of 20 digits plus their four spaces.
					if (offset > 24)
						offset = 24;
					Selection.setSelection(etable, offset);
					formatting = false;
				}

			}
		});
	}

	// ##################################### 判定是否为中文 ###################################################################

	/**
	 * 判断是否为中文
	 * @param content  字符串
	 * @return true 中文  false 非中文
	 */
	public static boolean isChineseOnly(String content) {
		boolean result = false;
		if (content == null || "".equals(content))
			return result;

		// The whole string must lie in U+4E00–U+9FA5, so any digit, letter or space gives false;
		// null and "" give false first.
		result = content.matches("[\\u4E00-\\u9FA5]+");
		return result;
	}
}
