package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for Huawei Mobile Services' availability check, which is not served here: 0 when the
 * HMS Core package is installed, 1 otherwise.
 */
public class HuaweiApiAvailability {
    public static final String HMS_CORE_PACKAGE = "com.huawei.hwid";
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
