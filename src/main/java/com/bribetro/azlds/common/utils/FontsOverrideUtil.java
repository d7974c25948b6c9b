package com.bribetro.azlds.common.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * 替换系统默认字体
 */
public class FontsOverrideUtil {

    /**
     * 用 assets 中的字体 fontAssetName 替换 Typeface 的静态字段 staticTypefaceFieldName（如 "MONOSPACE"），
     * 主题里 typeface=monospace 的文字随之改用该字体。字体文件不存在时保持系统字体。
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface regular;
        try {
            regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        } catch (RuntimeException e) {
            LogUtil.error("FontsOverrideUtil", "font asset not found: " + fontAssetName);
            return;
        }
        replaceFont(staticTypefaceFieldName, regular);
    }

    private static void replaceFont(String staticTypefaceFieldName, Typeface newTypeface) {
        try {
            Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
