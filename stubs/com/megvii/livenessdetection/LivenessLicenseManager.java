// Stand-in for Megvii's liveness licence manager: no licence is ever held.
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class LivenessLicenseManager implements ILicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    @Override
    public long checkCachedLicense() {
        return 0;
    }

    @Override
    public String getProductName() {
        return "liveness";
    }
}
