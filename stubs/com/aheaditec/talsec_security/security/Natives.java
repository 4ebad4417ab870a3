package com.aheaditec.talsec_security.security;

/**
 * Stand-in for the Java face of the native library, which can't be had: it answers as a device
 * with nothing to report.
 */
public final class Natives {
    public static final Natives a = new Natives();

    public boolean b(String[] sourceDirs) {
        return false;
    }

    public String[] i() {
        return null;
    }

    public boolean j() {
        return false;
    }
}
