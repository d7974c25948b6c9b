// Stand-in for Megvii's licence Manager: the licence request is always refused, so no licence is ever cached.
package com.megvii.licensemanager;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Manager {

    private final List<ILicenseManager> managers = new ArrayList<ILicenseManager>();

    public Manager(Context context) {
    }

    public void registerLicenseManager(ILicenseManager licenseManager) {
        managers.add(licenseManager);
    }

    /** Asks for the registered products' licences; the request is refused. Returns whether any was granted. */
    public boolean takeLicenseFromNetwork(String uuid) {
        for (ILicenseManager manager : managers) {
            Log.w("Manager", "licence for " + manager.getProductName() + " refused");
        }
        return false;
    }
}
