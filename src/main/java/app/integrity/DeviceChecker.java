/*
 * Checks device properties and reports them as one CheckResult built inside a CheckTask passed to
 * runTask. Build fields are substring-matched against LookupTables. Telephony values are matched
 * against fixed decoded strings, shell command output against tagged expectations, and listed
 * paths by whether they exist as directories. Every match records a string event through
 * addStringEvent before its check returns true, and performChecks folds the three groups into the
 * result's three fields.
 */
package app.integrity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class DeviceChecker extends ResultReporter {

    public DeviceChecker(ReportSender sender, BitField flags, ResultCallback resultCallback) {
        super(sender, flags, resultCallback);
    }

    /**
     * Returns false unconditionally. execute does not consult it.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * Uses a substring match through containsValue, so a null id is no match. The logged value
     * comes from a second getSubscriberId call.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final boolean checkSubscriberId(TelephonyManager telephonyManager) {
        String subscriberId = telephonyManager.getSubscriberId();
        if (containsValue(subscriberId, XorText.decodeText("52BE7F6BEEF70F74E0ED91D1C84508"))) {
            addStringEvent(XorText.xorToString(XorText.hexToBytes("02E72A3AB3944A26A3AFC8839D07718C")), telephonyManager.getSubscriberId());
            return true;
        }
        return false;
    }

    /**
     * Null text is never a match; otherwise this is plain String.contains. For example, ("abc",
     * "b") gives true, (null, "b") gives false, and an empty value matches any non-null text.
     */
    public final boolean containsValue(String text, String value) {
        if (text == null) {
            return false;
        }
        return text.contains(value);
    }

    public void performChecks(final Context context) {
        super.report(runTask(new ReportCollector.CheckTask() {
            @Override
            public CheckResult run() {
                // Single | instead of || makes every property check run and log its own event even
                // after an earlier one matched. A device hitting both the brand and model tables
                // logs both.
                boolean simulatorPropsFlagged = isProductSuspicious(DeviceChecker.this) | checkManufacturer() | checkBrand() | checkDevice() | checkModel() | checkHardware() | checkFingerprint() | checkFiles();
                boolean telephonyFlagged = checkTelephony(context);
                boolean suCommandsFlagged = checkSuCommands();
                // Only the first matching rule is logged, as a label event and a JSON event. Any
                // match forces one flag to true; which one depends on whether the two decoded
                // strings tested below compare equal.
                List<DeviceRuleSet.DeviceRule> matchedRules = new DeviceRuleSet().getMatchingRules();
                if (!matchedRules.isEmpty()) {
                    DeviceChecker.this.addStringEvent(XorText.decodeText("02E72A3AB3825231BCBCD58E8A374A891691"), matchedRules.get(0).label);
                    DeviceChecker.this.addJsonEvent(XorText.xorToString(XorText.hexToBytes("07EE243C9CA2492DB3B8F193971351841D")), matchedRules.get(0).toJson());
                    if (XorText.xorToString(XorText.hexToBytes("03EE3C30BB")).equals(XorText.xorToString(XorText.hexToBytes("07FA2335")))) {
                        suCommandsFlagged = true;
                    } else {
                        simulatorPropsFlagged = true;
                    }
                }
                // Each argument is negated, so true means that group found nothing. No property,
                // telephony or command match gives CheckResult(true, true, true).
                return new CheckResult(!simulatorPropsFlagged, !telephonyFlagged, !suCommandsFlagged);
            }
        }));
    }

    /**
     * Returns at the first table entry contained in Build.DEVICE, so table order decides which
     * single entry is logged, and an empty table gives false. The brand, model, hardware,
     * manufacturer, product and fingerprint checks follow this same pattern on their own field and
     * table.
     */
    public final boolean checkDevice() {
        for (String s : LookupTables.devices) {
            if (Build.DEVICE.contains(s)) {
                addStringEvent(XorText.decodeText("02E72A3AB3825231BCBCD58E8A315D9E119627"), s);
                return true;
            }
        }
        return false;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final boolean checkVoiceMail(TelephonyManager telephonyManager) {
        String voiceMailNumber = telephonyManager.getVoiceMailNumber();
        if (containsValue(voiceMailNumber, XorText.decodeText("50BA7A6CEAF60871E0E998"))) {
            addStringEvent(XorText.xorToString(XorText.hexToBytes("02E72A3AB391502DB3B8EC809119769D1597277D")), telephonyManager.getVoiceMailNumber());
            return true;
        }
        return false;
    }

    public final boolean checkFingerprint() {
        for (String s : LookupTables.fingerprints) {
            if (Build.FINGERPRINT.contains(s)) {
                addStringEvent(XorText.decodeText("02E72A3AB3825231BCBCD58E8A3351861F90307F09523C21"), s);
                return true;
            }
        }
        return false;
    }

    public final boolean checkHardware() {
        for (String s : LookupTables.hardware) {
            if (Build.HARDWARE.contains(s)) {
                addStringEvent(XorText.decodeText("02E72A3AB3825231BCBCD58E8A3D599A1C82237D1E"), s);
                return true;
            }
        }
        return false;
    }

    public final boolean checkManufacturer() {
        for (String s : LookupTables.manufacturers) {
            if (Build.MANUFACTURER.contains(s)) {
                addStringEvent(XorText.decodeText("02E72A3AB3825231BCBCD58E8A3859860D93236C0F4E203036"), s);
                return true;
            }
        }
        return false;
    }

    public final boolean checkModel() {
        for (String s : LookupTables.models) {
            if (Build.MODEL.contains(s)) {
                addStringEvent(XorText.decodeText("02E72A3AB3825231BCBCD58E8A38578C1D99"), s);
                return true;
            }
        }
        return false;
    }

    public final boolean checkProduct() {
        for (String s : LookupTables.products) {
            if (Build.PRODUCT.contains(s)) {
                addStringEvent(XorText.decodeText("02E72A3AB3825231BCBCD58E8A254A871C80217B"), s);
                return true;
            }
        }
        return false;
    }

    /**
     * Every tagged entry is run and results are ORed, so all matches are logged. An entry whose
     * execCommand returns null is skipped. Entries with null values need only non-empty output;
     * the others need output equal to a listed value.
     */
    public final boolean checkSuCommands() {
        boolean z = false;
        for (TaggedValues taggedValues : LookupTables.taggedEntries) {
            StringBuilder sb = new StringBuilder();
            // The command is the decoded prefix followed directly by the entry name. Runtime.exec
            // later splits this string on whitespace into the program and its arguments.
            sb.append(XorText.decodeText("06EA3B29AAA84F64"));
            sb.append(taggedValues.name);
            String exec = execCommand(sb.toString());
            if (exec != null) {
                z |= taggedValues.values == null ? checkNonEmptyOutput(taggedValues, exec) : checkExactMatch(taggedValues, exec);
            }
        }
        return z;
    }

    /**
     * Returns true at the first path that exists and is a directory; a plain file at that path
     * does not count. A SecurityException from these tests skips that path and moves on to the
     * next.
     */
    public final boolean checkFiles() {
        for (String pathname : LookupTables.directories) {
            File file = new File(pathname);
            try {
                if (file.exists() && file.isDirectory()) {
                    addStringEvent(XorText.decodeText("02E72A3AB3825231BCBCD58E8A254A871C80217B"), XorText.decodeText("23E33A3C8BB35E27BBAE"));
                    return true;
                }
            } catch (SecurityException unused) {
            }
        }
        return false;
    }

    /**
     * Reads only the first token under the decoded delimiter and trims it. A stream with no token
     * makes next throw NoSuchElementException, which becomes null, so callers treat it like a
     * command that could not start.
     */
    public final String readFirstLine(InputStream inputStream) {
        try {
            return new Scanner(inputStream).useDelimiter(XorText.decodeText("3DCE")).next().trim();
        } catch (NoSuchElementException unused) {
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final boolean checkLine1Number(TelephonyManager telephonyManager) {
        String line1Number = telephonyManager.getLine1Number();
        if (containsValue(line1Number, XorText.decodeText("50BA7A6CEDF50E71E5"))) {
            addStringEvent(XorText.xorToString(XorText.hexToBytes("02E72A3AB38B562AB5ECEF9495175D9A")), telephonyManager.getLine1Number());
            return true;
        }
        return false;
    }

    /**
     * Does not stop at the first match. Each equal value logs name, separator and output, so a
     * value listed twice logs twice; the comparison is against the trimmed output from
     * readFirstLine.
     */
    public final boolean checkExactMatch(TaggedValues searchSet, String commandResult) {
        boolean matched = false;
        for (String str : searchSet.values) {
            if (commandResult.equals(str)) {
                addStringEvent(XorText.decodeText("02E72A3AB3825231BCBCD58E8A254A870890307B026D3339319F98"),
                        searchSet.name + XorText.xorToString(XorText.hexToBytes("41B56F")) + commandResult);
                matched = true;
            }
        }
        return matched;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final boolean checkTelephony(Context context) {
        boolean z = false;
        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (telephonyManager == null) {
            return false;
        }
        // || stops at the first telephony value that matches, in the order line number, subscriber
        // id, SIM serial, voicemail. At most one telephony event is logged.
        if (checkLine1Number(telephonyManager) || checkSubscriberId(telephonyManager) || checkSimSerial(telephonyManager) || checkVoiceMail(telephonyManager)) {
            z = true;
        }
        return z;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public final boolean checkSimSerial(TelephonyManager telephonyManager) {
        String simSerialNumber = telephonyManager.getSimSerialNumber();
        if (containsValue(simSerialNumber, XorText.decodeText("59B67F68ECF60F77E2EC90D0C94D0DD948C2703F"))) {
            addStringEvent(XorText.xorToString(XorText.hexToBytes("02E72A3AB394562983B8D3889919")), telephonyManager.getSimSerialNumber());
            return true;
        }
        return false;
    }

    /**
     * Any non-empty output counts as found and logs only the entry name, not the output; empty
     * output is no match.
     */
    public final boolean checkNonEmptyOutput(TaggedValues searchSet, String out) {
        boolean found = false;
        if (!out.isEmpty()) {
            addStringEvent(XorText.decodeText("02E72A3AB3974D2BA0B8D395812250811B9D0B7C34553E2C0B94AE26ABCA3A8A0EFD"), searchSet.name);
            found = true;
        }
        return found;
    }

    // Only returned on API 23 to 28 when the permission is granted.
    public final TelephonyManager getTelephonyManager(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        // On any other API level, or without the permission, checkTelephony returns false.
        if (sdk >= Build.VERSION_CODES.M && sdk < Build.VERSION_CODES.Q
                && context.checkSelfPermission(XorText.decodeText("00E12B2BB7AE5B6AA0B8D38C91064B81179B6C5D3E7A160A14B2A4059BF908AA20DB0A"))
                == PackageManager.PERMISSION_GRANTED) {
            return (TelephonyManager) context.getSystemService(XorText.xorToString(XorText.hexToBytes("11E72037BD")));
        }
        return null;
    }

    public final String execCommand(String str) {
        Process process = null;
        try {
            // Runtime.exec throws IOException when the program cannot be started, and that becomes
            // null. Only standard output is read; the process and its streams are then released.
            process = Runtime.getRuntime().exec(str);
            InputStream inputStream = process.getInputStream();
            if (inputStream != null) {
                return readFirstLine(inputStream);
            }
            return null;
        } catch (IOException unused) {
            return null;
        } finally {
            // The finally block runs after readFirstLine has produced the return value, so the
            // output is read before destroy. A null process means exec itself threw.
            if (process != null) {
                process.destroy();
            }
        }
    }


    public final boolean checkBrand() {
        for (String s : LookupTables.brands) {
            if (Build.BRAND.contains(s)) {
                addStringEvent(XorText.decodeText("02E72A3AB3825231BCBCD58E8A374A891691"), s);
                return true;
            }
        }
        return false;
    }

    /**
     * Static helper used by performChecks for the product table; it only forwards to checkProduct
     * on the given instance.
     */
    public static boolean isProductSuspicious(DeviceChecker deviceChecker) {
        return deviceChecker.checkProduct();
    }

    @Override
    public void execute(Context context) {
        performChecks(context);
    }
}
