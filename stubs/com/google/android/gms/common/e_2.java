package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for Google Play services' availability check: 0 when the Play services package is
 * installed, 1 otherwise.
 */
public class e_2 {
    public static final String GMS_PACKAGE = "com.google.android.gms";
    private static final e_2 INSTANCE = new e_2();

    public static e_2 m() {
        return INSTANCE;
    }

    public int g(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
