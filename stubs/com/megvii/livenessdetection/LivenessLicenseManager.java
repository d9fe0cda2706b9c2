// Stands in for Megvii's com.megvii.livenessdetection.LivenessLicenseManager: no licence is ever granted, so none is cached.
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    public long checkCachedLicense() {
        return 0;
    }
}
