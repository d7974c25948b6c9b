/*
 * Holds one ORMLite-persisted download record (positions, completed size, URL and version) as
 * public fields, with toString for logging.
 */
package com.bribetro.azlds.volley;

import android.annotation.SuppressLint;

import com.j256.ormlite.field.DatabaseField;

public class DownloadInfo {

    @DatabaseField(generatedId = true, unique = true)
    public int id;
    @DatabaseField
    public String version;
    @DatabaseField
    public int startPos;
    @DatabaseField
    public int endPos;
    @DatabaseField
    public int compeleteSize;
    @DatabaseField
    public String url;

    @Override
    @SuppressLint("DefaultLocale")
    public String toString() {
        // Uses the default locale, which the lint suppression covers, since %d may then print
        // non-ASCII digits.
        return String.format(
                "DownloadInfo [startPos=%d, endPos=%d, compeleSzie=%d, url=%s, version=%s]",
                startPos, endPos, compeleteSize, url, version);
    }

}
