/*
 * Caches child-view lookups per view and styles a range of a TextView's text.
 */
package com.bribetro.azlds.common.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/*
* 使用动态的SparseArray加快findViewById的速度
* */
public class ViewHolder {
    /**
     * 获取缓存中的view
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
	public static <T extends View> T getView(View view, int resId) {
        // The view's tag holds the cache, so the tag must not be used for anything else; a tag of
        // another type makes this cast throw.
        SparseArray<View> viewHolder = (SparseArray) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(resId);

        if (childView == null) {
            childView = view.findViewById(resId);
            // A missing id is stored as null, and since null reads as a miss, it is searched again
            // on every call.
            viewHolder.put(resId, childView);
        }
        return (T) childView;
    }

    /**
     * 设置TextView的样式
     * @param context
     * @param tv
     * @param textSize
     * @param start
     * @param end
     * @param textColor 为0时不设置颜色
     */
    public static void setSpanStyle(Context context, TextView tv, int textSize, int start, int end, int textColor) {
        // start and end index into the current text. The size goes to AbsoluteSizeSpan as pixels
        // and only when above 0, and a color of 0 is never applied.
        SpannableString span = new SpannableString(tv.getText());
        if (textSize > 0) {
            span.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textColor != 0) {
            span.setSpan(new ForegroundColorSpan(textColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(span);
    }
}
