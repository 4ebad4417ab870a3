package com.aheaditec.talsec_security.security.a;

import app.integrity.AppSpec;

/**
 * The config that the host app hands to SecurityInitializer.getInstance: the app's expected
 * values, its id and its version.
 */
public class d_2 extends AppSpec {
    public final String appId;
    public final String version;

    public d_2(String appId, String version, String label, String[] names, String[] legacyNames, String[] extraNames) {
        super(label, names, legacyNames, extraNames);
        this.appId = appId;
        this.version = version;
    }
}
