package com.aheaditec.talsec_security.security.a;

/**
 * Keeps the app's signing digest that SignatureVerifier hands on, for the reports.
 */
public final class a {
    public static volatile byte[] digest;

    public static void a(byte[] bArr) {
        digest = bArr;
    }
}
