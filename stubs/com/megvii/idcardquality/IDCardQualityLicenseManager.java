// Stand-in for Megvii's ID-card quality licence manager: no licence is ever held.
package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class IDCardQualityLicenseManager implements ILicenseManager {

    public IDCardQualityLicenseManager(Context context) {
    }

    @Override
    public long checkCachedLicense() {
        return 0;
    }

    @Override
    public String getProductName() {
        return "idcard";
    }
}
