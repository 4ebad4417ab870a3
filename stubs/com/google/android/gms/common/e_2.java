package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for the obfuscated availability class, handing on to Google Play services'
 * GoogleApiAvailability.
 */
public class e_2 {
    private static final e_2 INSTANCE = new e_2();

    public static e_2 m() {
        return INSTANCE;
    }

    public int g(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
