package app.integrity;

import android.security.KeyChain;

/**
 * The hardware-backing check below API 23: whether RSA keys are bound to secure hardware.
 */
public class LegacyHardwareCheck implements Verifiable {
    @Override
    public boolean verify() {
        return KeyChain.isBoundKeyAlgorithm("RSA");
    }
}
