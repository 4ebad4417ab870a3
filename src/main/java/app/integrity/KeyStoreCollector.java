package app.integrity;

import android.content.Context;

/**
 * The device-lock check: passes when the device is secured by a PIN, pattern or password.
 */
public class KeyStoreCollector extends AbstractRootCheck {
    public final KeyguardChecker keyguardChecker;

    public KeyStoreCollector(KeyguardChecker keyguardChecker, BitField bitField, ResultCallback resultCallback) {
        super(bitField, resultCallback);
        this.keyguardChecker = keyguardChecker;
    }

    @Override
    public void execute(Context context) {
        onChecked(this.keyguardChecker.isDeviceSecured());
    }
}
