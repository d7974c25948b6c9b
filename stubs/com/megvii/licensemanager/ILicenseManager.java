// Stand-in for Megvii's licence manager contract: a product's licence as this device holds it.
package com.megvii.licensemanager;

public interface ILicenseManager {

    /** Seconds the cached licence is still valid for; 0 when there is none. */
    long checkCachedLicense();

    /** The product this licence is for. */
    String getProductName();
}
