/*
 * Checks the app's own signing certificates and installed packages against AppSpec lists and
 * reports one CheckResult. evaluateSignature first records a legacy global-setting flag. It treats
 * the app as tampered when its signatures are not a single known hash or its package name is not
 * configured. It marks a hook when hasHookedInstaller or hasHookedPackage finds a match. Unknown
 * hashes, certificates and package names go out as events before the result, whose third field is
 * passed as the literal true.
 */
package app.integrity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class SignatureVerifier extends CheckBase {
    public final AppSpec config;

    public SignatureVerifier(ReportSender reportSender, BitField flags, ResultCallback callback, AppSpec config) {
        super(reportSender, flags, callback);
        this.config = config;
    }

    public final Signature[] getPackageSignatures(Context context) {
        try {
            // A missing package yields an empty array, which checkSignatures treats as a failed
            // check.
            return getOwnPackageInfo(context).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return new Signature[0];
        }
    }

    /**
     * Builds the result lazily through a lambda passed to evaluate, then reports whatever evaluate
     * returns.
     */
    public void runChecks(Context context) {
        report(evaluate(() -> evaluateSignature(context)));
    }

    /**
     * Only the value 1 counts as on; a missing setting reads as 0.
     */
    public final boolean isGlobalSettingOn(Context context) {
        return getGlobalSetting(context) == 1;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void execute(Context context) {
        runChecks(context);
    }

    // Reads from Settings.Secure before API 21 and from Settings.Global afterwards.
    public final int getGlobalSetting(Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;
        ContentResolver contentResolver = context.getContentResolver();
        return sdkVersion < Build.VERSION_CODES.LOLLIPOP ? Settings.Secure.getInt(contentResolver, XorText.decodeText("08E13C2DB9AB531BBEB2CFBE95144A831D811D6E0B4B21"), 0) : Settings.Global.getInt(contentResolver, XorText.decodeText("08E13C2DB9AB531BBEB2CFBE95144A831D811D6E0B4B21"), 0);
    }

    public final boolean hasHookedInstaller(Context context) {
        // Any non-null pair counts as a hook. The event is added only when the pair's first
        // element is non-null, so a pair whose first element is null still returns true, without
        // an event.
        Pair<String, String> installerInfo = InstallerLookup.findInstallerPair(context, config.getLegacyNames());
        if (installerInfo != null) {
            String installerInstalledVersion = installerInfo.first;
            if (installerInstalledVersion != null) {
                addStringEvent(XorText.decodeText("09EE3C10B6B15E28B9B9F2889F1B599C0D87274B125C372630B48A3FB7D03E"), installerInstalledVersion);
                return true;
            }
            return true;
        }
        return false;
    }

    public final PackageInfo getOwnPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        // GET_SIGNATURES fills the signatures array, and a missing package surfaces as
        // NameNotFoundException for the caller to handle.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    }

    public final boolean hasHookedPackage(Context context) {
        // Any non-null name found for the configured names counts as a hooked package and is sent
        // as an event.
        String packageName = InstallerLookup.findInstallerName(context, config.getNames());
        if (packageName != null) {
            addStringEvent(XorText.decodeText("08E12C36AAB55A27A48DC08293145F8D36942F6A355A263C329F"), packageName);
            return true;
        }
        return false;
    }

    // Reports the package name unless it is one of the configured names.
    public final boolean isUnexpectedPackage(Context context, String packageName) {
        // The match is exact and case-sensitive, so an empty configured list makes every package
        // unexpected.
        String[] expectedNames = config.getNames();
        for (String name : expectedNames) {
            if (name.equals(packageName)) {
                return false;
            }
        }
        // The event records context.getPackageName() rather than the argument; in the call from
        // evaluateSignature these are the same value.
        addStringEvent(XorText.decodeText("08E12C36AAB55A27A48DC08293145F8D36942F6A"), context.getPackageName());
        return true;
    }

    private CheckResult evaluateSignature(Context context) {
        setLegacySettingFlag(isLegacySettingOn(context));
        boolean isTampered = checkSignatures(getPackageSignatures(context));
        // notifyResult receives only the signature outcome, not the package-name outcome.
        notifyResult(isTampered);
        // The non-short-circuit | makes isUnexpectedPackage run, and log its event, even when the
        // signatures have already failed. The same holds for the two hook checks two lines below.
        boolean appTampered = isTampered | isUnexpectedPackage(context, context.getPackageName());
        boolean hookedPackage = hasHookedPackage(context);
        boolean hookFound = hasHookedInstaller(context) | hookedPackage;
        // The negations make true mean passed. For example, trusted signatures, a configured name
        // and no hooks give (true, true, true).
        return new CheckResult(!appTampered, !hookFound, true);
    }

    public final boolean isLegacySettingOn(Context context) {
        // The global setting counts only below API 26; from that level on the result is false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O && isGlobalSettingOn(context);
    }

    // Returns the Base64 form of the signature digest and then hands the raw digest bytes on.
    public final String getSignatureHash(Signature signature) throws WrappedCodedException {
        byte[] digest = sha256(signature.toByteArray());
        // NO_WRAP keeps line breaks out of the string, so none disturb the comparison with
        // configured hashes.
        String base64 = Base64.encodeToString(digest, Base64.NO_WRAP);
        com.aheaditec.talsec_security.security.a.a.a(digest);
        return base64;
    }

    /**
     * A match on any one configured entry is enough, and an empty list never matches.
     */
    public final boolean matchesKnownHash(Signature signature) throws WrappedCodedException {
        String signatureHash = getSignatureHash(signature);
        String[] expectedHashes = config.getLegacyNames();
        for (String expected : expectedHashes) {
            if (expected.equalsIgnoreCase(signatureHash)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Digest failures count as untrusted instead of propagating, so checkSignatures only ever sees
     * true or false.
     */
    public final boolean isTrustedSignature(Signature signature) {
        try {
            return matchesKnownHash(signature);
        } catch (WrappedCodedException wrappedCodedException) {
            return false;
        }
    }

    public static X509Certificate toCertificate(Signature signature) throws CertificateException {
        // Parses the signature bytes as a certificate. A parse failure throws
        // CertificateException, which checkSignatures catches for each signature separately.
        CertificateFactory certificateFactory = CertificateFactory.getInstance(XorText.decodeText("39BA7F60"));
        ByteArrayInputStream inputStream = new ByteArrayInputStream(signature.toByteArray());
        return (X509Certificate) certificateFactory.generateCertificate(inputStream);
    }

    public final boolean checkSignatures(Signature[] signatures) {
        // Passes only with exactly one signature that is trusted. Zero signatures, several
        // signatures or one unknown signature all fail; for example, two valid signatures still
        // fail because the length is 2.
        if (signatures.length == 1 && isTrustedSignature(signatures[0])) {
            return false;
        }
        // On failure each signature is logged with its hash and its certificate. If the
        // certificate parse throws, that signature's hash event is already added, and the loop
        // moves on to the next signature.
        for (Signature signature : signatures) {
            try {
                String signatureHash = getSignatureHash(signature);
                addStringEvent(XorText.decodeText("09EE3C10B6B15E28B9B9F2889F1B599C0D87274B125C372630"), signatureHash);
                addCertificate(XorText.decodeText("02EA3D2DB1A15627B1A9C4A8961357"), toCertificate(signature));
            } catch (Exception e) {
            }
        }
        return true;
    }

    public static byte[] sha256(byte[] data) throws WrappedCodedException {
        try {
            // A missing digest algorithm becomes code -8884, which isTrustedSignature turns into
            // false.
            return MessageDigest.getInstance(XorText.decodeText("32C70E74EAF209")).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new WrappedCodedException(-8884, XorText.decodeText("24FD3D36AAE7482CB9B1C4C190144B80119B252F1F5A26346A"), e);
        }
    }
}
