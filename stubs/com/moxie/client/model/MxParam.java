// Stand-in for Moxie's MxParam: what a data import is started with.
package com.moxie.client.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MxParam implements Parcelable {

    private String userId;
    private String apiKey;
    private String bannerBgColor;
    private String bannerTxtColor;
    private String themeColor;
    private String agreementUrl;
    private String agreementEntryText;
    private String function;

    public MxParam() {
    }

    protected MxParam(Parcel in) {
        userId = in.readString();
        apiKey = in.readString();
        bannerBgColor = in.readString();
        bannerTxtColor = in.readString();
        themeColor = in.readString();
        agreementUrl = in.readString();
        agreementEntryText = in.readString();
        function = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(apiKey);
        dest.writeString(bannerBgColor);
        dest.writeString(bannerTxtColor);
        dest.writeString(themeColor);
        dest.writeString(agreementUrl);
        dest.writeString(agreementEntryText);
        dest.writeString(function);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MxParam> CREATOR = new Creator<MxParam>() {
        @Override
        public MxParam createFromParcel(Parcel in) {
            return new MxParam(in);
        }

        @Override
        public MxParam[] newArray(int size) {
            return new MxParam[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getBannerBgColor() {
        return bannerBgColor;
    }

    public void setBannerBgColor(String bannerBgColor) {
        this.bannerBgColor = bannerBgColor;
    }

    public String getBannerTxtColor() {
        return bannerTxtColor;
    }

    public void setBannerTxtColor(String bannerTxtColor) {
        this.bannerTxtColor = bannerTxtColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getAgreementEntryText() {
        return agreementEntryText;
    }

    public void setAgreementEntryText(String agreementEntryText) {
        this.agreementEntryText = agreementEntryText;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }
}
