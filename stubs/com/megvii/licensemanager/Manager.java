// Stands in for Megvii's licence client (com.megvii.licensemanager.Manager): the licence server can't be had, so every request is refused.
package com.megvii.licensemanager;

import android.content.Context;

import com.megvii.livenessdetection.LivenessLicenseManager;

public class Manager {

    public Manager(Context context) {
    }

    public void registerLicenseManager(LivenessLicenseManager licenseManager) {
    }

    public void takeLicenseFromNetwork(String uuid) {
    }
}
