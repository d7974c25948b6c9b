/*
 * Gives this install one stable random id, made on the first call and read back from private
 * preferences after that, and turns a Bitmap into JPEG bytes; the two helpers share no state.
 */
package com.bribetro.azlds.activity.xsdborrow.megidcardquality.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class Util {

    private static final String PREFS_NAME = "megvii_license";
    private static final String KEY_DEVICE_ID = "license_device_id";

    /**
     * The id this install asks Megvii's licence server for a licence under
     * (Manager.takeLicenseFromNetwork). It is a random UUID made on first use and kept in the
     * app's preferences, so every later request names the same device. It is no licence itself.
     */
    public static String getLicenseKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A null default marks an install that has no id yet; any stored string is returned as it
        // is.
        String id = preferences.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit() writes before it returns, so the next call, even after a restart, finds
            // this id instead of making a new one.
            preferences.edit().putString(KEY_DEVICE_ID, id).commit();
        }
        return id;
    }

    /**
     * JPEG at quality 100; null for a null bitmap.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
