/*
 * Checks a label from AppSpec against two fixed prefixes plus the extra names from settings, and
 * passes the same extra names to InstallerLookup. evaluateSettings runs the label check first,
 * stores its result with setFlag, then runs the installer check. It packs both results into a
 * CheckResult whose third value is always true. performCheck hands that work to wrapCheck and
 * sends the outcome to report, and execute just calls performCheck.
 */
package app.integrity;

import android.content.Context;

public class BuildPropertyCheck extends BaseCheck {
    public final AppSpec settings;

    static {
        TextCodec.decodeText("02E02277B9A95B36BFB4C5CF8E10568C119B25");
        TextCodec.xorToString(TextCodec.hexToBytes("02E02277B0B25E33B5B48F80880555890A9E277B"));
    }

    public BuildPropertyCheck(ReportSender reportSender, BitField bitField, ResultCallback resultCallback, AppSpec appSpec) {
        super(reportSender, bitField, resultCallback);
        this.settings = appSpec;
    }

    public final boolean startsWithPrefix(String text, String prefix) {
        return text.startsWith(prefix);
    }

    public final boolean checkBuildMatch() {
        return checkFingerprint(this.settings.getLabel());
    }

    public final boolean checkFingerprint(String fingerprint) {
        if (fingerprint == null) {
            // A null label is replaced with a fixed string, so startsWith is never called on null.
            fingerprint = TextCodec.decodeText("00EB2D");
        }
        boolean startsWithFirst = startsWithPrefix(fingerprint, TextCodec.decodeText("02E02277B9A95B36BFB4C5CF8E10568C119B25"));
        boolean startsWithSecond = startsWithPrefix(fingerprint, TextCodec.xorToString(TextCodec.hexToBytes("02E02277B0B25E33B5B48F80880555890A9E277B")));
        boolean startsWithExtra = false;
        // Using |= keeps testing every extra prefix after a match, so the result only says whether
        // any of them matched.
        for (String prefix : this.settings.getExtraNames()) {
            startsWithExtra |= startsWithPrefix(fingerprint, prefix);
        }
        boolean matches = startsWithSecond || startsWithFirst || startsWithExtra;
        if (!matches) {
            logEvent(TextCodec.xorToString(TextCodec.hexToBytes("14E1203FBEAE5C2DB1B1E88F8B015984149436661455013A3188882E")), fingerprint);
        }
        return matches;
    }

    public final boolean checkInstallerPackage(Context context) {
        String detected = InstallerLookup.find(context, this.settings.getExtraNames());
        // A non-null value fails this check and is logged as the event value.
        if (detected != null) {
            logEvent(TextCodec.decodeText("14E1203FBEAE5C2DB1B1E88F8B015984149436661455013A3188882E90C72F9717EA"), detected);
            return false;
        }
        return true;
    }

    private CheckResult evaluateSettings(Context context) {
        boolean buildMatchSuccess = this.checkBuildMatch();
        setFlag(buildMatchSuccess);
        boolean checkSuccess = checkInstallerPackage(context);
        return new CheckResult(buildMatchSuccess, checkSuccess, true);
    }

    public void performCheck(Context context) {
        super.report(wrapCheck(() -> evaluateSettings(context)));
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void execute(Context context) {
        performCheck(context);
    }

}
