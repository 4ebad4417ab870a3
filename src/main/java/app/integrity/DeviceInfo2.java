/*
 * Gathers device security facts and exposes them as short labels or booleans for reporting. The
 * constructor builds the biometric, keyguard and hardware helpers and fixes four values on the
 * spot: the global setting, Play services availability, Huawei services availability and the
 * security patch level. The biometric, hardware-backing and keyguard labels are instead worked out
 * again on each getter call from those helpers. ReportSerializer reads these getters to build its
 * JSON. The patch level comes from Build on API 23 and later and from a shell command on older
 * devices.
 */
package app.integrity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.biometric.BiometricManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.hms.api.HuaweiApiAvailability;

import java.io.InputStream;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class DeviceInfo2 {
    public final boolean globalSettingOn;
    public final BiometricManager biometricManager;
    public final KeyguardChecker keyguardChecker;
    public final boolean gmsAvailable;
    public final boolean huaweiAvailable;
    public final HardwareSupportChecker hardwareSupportChecker;
    public final String securityPatch;

    static {
        XorText.decodeText("04FD3D36AA");
        XorText.decodeValue(XorText.fromHex("25EA3930BBA26C30B1A9C4"));
    }

    /**
     * The helpers are built before any getter can run. The four stored values are read once here
     * and never refreshed, so later device changes are not seen by this instance.
     */
    public DeviceInfo2(Context context) {
        this.biometricManager = BiometricManager.from(context);
        this.keyguardChecker = KeyguardChecker.create(context);
        this.hardwareSupportChecker = new HardwareSupportChecker(context);
        this.globalSettingOn = isGlobalSettingOn(context);
        this.gmsAvailable = checkGms(context);
        this.huaweiAvailable = checkHuawei(context);
        this.securityPatch = readSecurityPatch();
    }

    public final int readGlobalSetting(Context context) {
        // A missing setting reads as 0, and isGlobalSettingOn counts only the value 1 as on.
        return Settings.Global.getInt(context.getContentResolver(), XorText.decodeText("00EB2D06BDA95E26BCB8C5"), 0);
    }

    public final String readBuildSecurityPatch() {
        return Build.VERSION.SECURITY_PATCH;
    }

    /**
     * Returns the text up to the first delimiter, trimmed. An empty stream makes next() throw
     * NoSuchElementException, which is turned into null.
     */
    public final String readFirstToken(InputStream input) {
        try {
            return new Scanner(input).useDelimiter(XorText.decodeText("3DCE")).next().trim();
        } catch (NoSuchElementException e) {
            return null;
        }
    }

    // Fallback for API levels without Build.VERSION.SECURITY_PATCH.
    public final String readPatchFromShell() {
        Process process = null;
        try {
            // Only the command's standard output is read. The finally block destroys the process
            // whether reading returned a value, returned null or threw.
            process = Runtime.getRuntime().exec(XorText.decodeText("06EA3B29AAA84F64A2B28F838D1C548C5683277D08523D3B6A898E28ABD4328A18D03F38ACA457"));
            InputStream output = process.getInputStream();
            if (output != null) {
                return readFirstToken(output);
            }
            return null;
        } catch (Exception ex) {
            // A failure to start the command or read its output yields null, and ReportSerializer
            // then leaves the patch key out of its JSON.
            XorText.decodeText("25EA3930BBA26C30B1A9C4");
            ex.toString();
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    public String getGlobalSettingStatus() {
        return String.valueOf(this.globalSettingOn);
    }

    public String getBiometricLabel() {
        // Maps the biometric status to one of four labels. Hardware missing and hardware
        // unavailable share one label, and any status not listed gets the fallback label.
        switch (this.biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                return XorText.decodeText("00EC3B30AEA2");
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                return XorText.decodeText("0FE00738AAA34825A2B8");
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                return XorText.decodeText("0FE0213C9DA94D2BBCB1C485");
            default:
                return XorText.decodeText("04FD3D36AA");
        }
    }

    public boolean isGmsAvailable() {
        return this.gmsAvailable;
    }

    public boolean isHuaweiAvailable() {
        return this.huaweiAvailable;
    }

    public String getHardwareBackingStatus() {
        String result;
        // On API 28 and later, a positive system feature check picks its own label. If that check
        // is negative or the API is older, the helper's three-way answer is used, and null gives
        // the same fallback label as an unknown biometric status.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && this.hardwareSupportChecker.hasSystemFeatureSupport()) {
            result = "32FB3D36B6A07D2BA8";
        } else {
            Boolean isSecure = this.hardwareSupportChecker.isHardwareBacked();
            if (isSecure == null) {
                result = "04FD3D36AA";
            } else if (isSecure) {
                result = "35CA0A";
            } else {
                result = "0FE0213C";
            }
        }
        // Each branch only chooses a hex constant, and XorText.decodeText turns that choice into
        // the label once, at return.
        return XorText.decodeText(result);
    }

    public String getKeyguardStatus() {
        // A null checker from the constructor gives the same fallback label used for unknown
        // biometric and hardware results.
        if (this.keyguardChecker == null) {
            return XorText.decodeText("04FD3D36AA");
        }
        return XorText.decodeText(this.keyguardChecker.isDeviceSecured() ? "0DE02C32BDA3" : "14E12336BBAC5A20");
    }

    public String getSecurityPatch() {
        return this.securityPatch;
    }

    public final boolean checkGms(Context context) {
        // Only ConnectionResult.SUCCESS counts as available; every other result, such as services
        // missing or needing an update, gives false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public final boolean checkHuawei(Context context) {
        // A result of 0 is treated as available and every non-zero result as unavailable.
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == 0;
    }

    public final boolean isGlobalSettingOn(Context context) {
        return readGlobalSetting(context) == 1;
    }

    public final String readSecurityPatch() {
        // Build.VERSION.SECURITY_PATCH exists from API 23 (M), so older devices take the shell
        // path, which can return null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return readBuildSecurityPatch();
        }
        return readPatchFromShell();
    }
}
