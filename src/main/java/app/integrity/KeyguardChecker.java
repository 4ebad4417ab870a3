/*
 * Wraps KeyguardManager to tell whether the device has a secure lock. create returns null when the
 * service cannot be obtained, so callers must check the result. On API 23 (M) and later,
 * isDeviceSecured asks isDeviceSecure; on earlier versions, where that call does not exist, it
 * falls back to isKeyguardSecure.
 */
package app.integrity;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

public class KeyguardChecker {
    public final KeyguardManager keyguardManager;

    public KeyguardChecker(KeyguardManager keyguardManager) {
        this.keyguardManager = keyguardManager;
    }

    public static KeyguardChecker create(Context context) {
        KeyguardManager keyguardManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyguardManager = context.getSystemService(KeyguardManager.class);
        } else {
            // Before M the typed getSystemService overload is not available, so the service is
            // fetched by name and cast.
            keyguardManager = (KeyguardManager) context.getSystemService(TextCodec.decodeText("0AEA363EADA64D20"));
        }
        if (keyguardManager != null) {
            return new KeyguardChecker(keyguardManager);
        }
        return null;
    }

    public boolean isDeviceSecured() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return isDeviceSecure();
        }
        return isKeyguardSecure();
    }

    public final boolean isKeyguardSecure() {
        return this.keyguardManager.isKeyguardSecure();
    }

    public final boolean isDeviceSecure() {
        return this.keyguardManager.isDeviceSecure();
    }
}
