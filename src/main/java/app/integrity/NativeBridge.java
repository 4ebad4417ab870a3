/*
 * Static pass-throughs to native methods. Each one returns the native result unchanged and adds no
 * checks of its own.
 */
package app.integrity;

import com.aheaditec.talsec_security.security.Natives;

public final class NativeBridge {
    public static final boolean checkSourceDirs(String[] packages) {
        return Natives.a.b(packages);
    }

    public static final String[] getPackageNames() {
        return Natives.a.i();
    }

    public static final boolean isFlagged() {
        return Natives.a.j();
    }
}
