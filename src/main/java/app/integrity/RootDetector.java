/*
 * Runs many independent device checks, and each one logs an event through logEvent and returns
 * true when it finds a hit. runAllChecks groups them into three results with the non-short-circuit
 * |, so every check in a group runs and logs even after an earlier hit. Each group is then
 * inverted, so true in the CheckResult means nothing was found. runChecks passes that work to
 * wrapCheck and sends the outcome to handleResult. The checks look at files, packages, processes,
 * usage stats, build tags, the environment, native results and shell command output.
 */
package app.integrity;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class RootDetector extends BaseReportHandler {
    public RootDetector(ReportSender reportSender, BitField bitField, ResultCallback resultCallback) {
        super(reportSender, bitField, resultCallback);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void execute(Context context) {
        runChecks(context);
    }

    /**
     * Flag 0 asks for no extra fields, and a package that is not installed gives null instead of
     * an exception.
     */
    public final ApplicationInfo getAppInfo(Context context, String str) {
        try {
            return context.getPackageManager().getApplicationInfo(str, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Queries daily buckets over the last 100,000,000 ms, about 27.8 hours. A
     * missing service counts as no hit.
     */
    public final boolean checkUsageStats(Context context) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(TextCodec.decodeText("14FC2E3EBDB44B25A4AE"));
        if (usageStatsManager == null) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, currentTimeMillis - 100000000L, currentTimeMillis);
        for (UsageStats usageStats : queryUsageStats) {
            String packageName = usageStats.getPackageName();
            // The three fragments are matched anywhere in the package name, and the first matching
            // package ends the loop.
            if (packageName.contains(TextCodec.xorToString(TextCodec.hexToBytes("12FA3F3CAAB44A"))) || packageName.contains(TextCodec.xorToString(TextCodec.hexToBytes("12FA3F3CAAB24C21A2"))) || packageName.contains(TextCodec.xorToString(TextCodec.hexToBytes("0CEE2830ABAC")))) {
                logEvent(TextCodec.xorToString(TextCodec.hexToBytes("08FC1D2CB6A9562AB78ED4B18A1A5B8D0B86277C284F332137B78A25BFC13E8C")), packageName);
                return true;
            }
        }
        return false;
    }

    public final boolean checkKnownFiles() {
        // The loop stops at the first path that exists, so only that path is logged.
        for (String str : SignatureLists.FILES) {
            if (new File(str).exists()) {
                logEvent(TextCodec.decodeText("00FD2A1FB1AB5A3780AFC4929D1B4C"), str);
                return true;
            }
        }
        return false;
    }

    /**
     * Each file name is tried under every directory prefix in checkFileExists. The first hit
     * ends the loop.
     */
    public final boolean checkKnownPaths() {
        for (String str : SignatureLists.FILE_NAMES) {
            if (checkFileExists(str)) {
                return true;
            }
        }
        return false;
    }

    public final boolean checkPackages(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // The first installed package ends the loop, and the event value is a fixed string rather
        // than the package name.
        for (String str : SignatureLists.PACKAGES) {
            try {
                packageManager.getApplicationInfo(str, 0);
                logEvent(TextCodec.decodeText("09EE3C0BB7A84B2DBEBAF1809B1E598F1D860B61084F3339289F8F"), TextCodec.decodeText("15FD3A3C"));
                return true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return false;
    }

    public final boolean checkExecutable(String str) {
        // canExecute only tells whether a process could be started for this string; its output is
        // never read.
        if (!canExecute(str)) {
            return false;
        }
        logEvent(TextCodec.decodeText("02EE211CA0A25C31A4B8E28E951859861C"), str);
        return true;
    }

    /**
     * Hit only when the text from readStream equals expected exactly. name is appended to the
     * prefix with no separator added.
     */
    public final boolean checkCommandResult(String name, String expected) {
        String output = runCommand(TextCodec.decodeText("06EA3B29AAA84F64") + name);
        // A failed run or empty output gives null, which counts as no hit.
        if (output == null || !output.equals(expected)) {
            return false;
        }
        // The logged value joins name, a fixed separator and expected.
        logEvent(TextCodec.xorToString(TextCodec.hexToBytes("08FC1C20ABB35A2980AFCE919D074C913D84376E176F3D")), name + TextCodec.xorToString(TextCodec.hexToBytes("41B56F")) + expected);
        return true;
    }

    /**
     * Runs the string through Runtime.exec and returns the first token that readStream reads. It
     * returns null when exec throws IOException or the stream is null.
     */
    public final String runCommand(String str) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(str);
            InputStream inputStream = process.getInputStream();
            if (inputStream != null) {
                return readStream(inputStream);
            }
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            // The process is destroyed on every path, after its output has been read.
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Returns the first token under a custom delimiter, trimmed. An empty stream makes next throw
     * NoSuchElementException, which is turned into null.
     */
    public final String readStream(InputStream inputStream) {
        try {
            return new Scanner(inputStream).useDelimiter(TextCodec.decodeText("3DCE")).next().trim();
        } catch (NoSuchElementException e) {
            return null;
        }
    }

    /**
     * Works like runCommand with a fixed command, except that any Exception, not only IOException,
     * gives null.
     */
    public final String runFixedCommand() {
        Process process = null;
        try {
            String command = TextCodec.decodeText("06EA3B29AAA84F64A2B28F859D174D8F1F9420631E");
            process = Runtime.getRuntime().exec(command);
            InputStream inputStream = process.getInputStream();
            if (inputStream != null) {
                return readStream(inputStream);
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    public final boolean checkRequiredFileMissing() {
        // The test is inverted: a hit is the absence of this file.
        boolean z = !new File(TextCodec.decodeText("4EEA3B3AF7B45A27A5AFC895815A579C1996277D0F487C2F2D8A")).exists();
        if (z) {
            logEvent(TextCodec.xorToString(TextCodec.hexToBytes("08FC002DB9845A36A4B4C7889B144C8D359C317C125535")), TextCodec.xorToString(TextCodec.hexToBytes("4EEA3B3AF7B45A27A5AFC895815A579C1996277D0F487C2F2D8A")));
        }
        return z;
    }

    public final boolean checkFixedCommandOutput() {
        String output = runFixedCommand();
        // The output must equal a fixed string exactly after trimming.
        if (output == null || !output.trim().equals(TextCodec.decodeText("50"))) {
            return false;
        }
        logEvent(TextCodec.xorToString(TextCodec.hexToBytes("02E72A3AB3974D2BA0B8D39581315D8A0D92256E195737")), TextCodec.xorToString(TextCodec.hexToBytes("15FD3A3C")));
        return true;
    }

    public final boolean checkBuildTags() {
        // A null tag string counts as no hit.
        String str = Build.TAGS;
        if (str == null || !str.contains(TextCodec.decodeText("15EA3C2DF5AC5A3DA3"))) {
            return false;
        }
        logEvent(TextCodec.decodeText("00FD2A0DBDB44B0FB5A4D2A496145A841D91"), str);
        return true;
    }

    public final boolean checkWritablePaths() {
        // canWrite asks whether this process may write to the path, and the first writable entry
        // is logged and ends the loop.
        for (String str : SignatureLists.WRITABLE_PATHS) {
            if (new File(str).canWrite()) {
                logEvent(TextCodec.decodeText("00FD2A1FB7AB5B21A2AEF6939101598A1490"), str);
                return true;
            }
        }
        return false;
    }

    /**
     * No separator is inserted between prefix and name, so each DIRECTORIES entry must end with its
     * own.
     */
    public final boolean checkFileExists(String name) {
        for (String directory : SignatureLists.DIRECTORIES) {
            if (new File(directory + name).exists()) {
                logEvent(TextCodec.decodeText("00FD2A1BB1A95E36B9B8D2B18A104B8D1681"), directory + name);
                return true;
            }
        }
        return false;
    }

    /**
     * logged is set only on a hit, so the log line is written exactly when found is true.
     */
    public final boolean checkCommandOutput(String command) {
        String logged = null;
        String output = runCommand(command);
        // Matches the same three fragments that are used for usage stats and process names.
        boolean found = output != null && (output.contains(TextCodec.decodeText("12FA3F3CAAB44A")) || output.contains(TextCodec.xorToString(TextCodec.hexToBytes("12FA3F3CAAB24C21A2"))) || output.contains(TextCodec.xorToString(TextCodec.hexToBytes("0CEE2830ABAC"))));
        if (found) {
            logged = command;
        }
        if (logged != null) {
            logEvent(TextCodec.decodeText("08FC1D2CB6A9562AB78ED4B18A1A5B8D0B86277C2B68"), logged);
        }
        return found;
    }

    public final boolean checkSuspiciousProcesses(Context context) {
        // A missing service and a null process list both count as no hit.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(TextCodec.decodeText("00EC3B30AEAE4B3D"));
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            String str = processInfo.processName;
            if (str.contains(TextCodec.xorToString(TextCodec.hexToBytes("12FA3F3CAAB44A"))) || str.contains(TextCodec.xorToString(TextCodec.hexToBytes("12FA3F3CAAB24C21A2"))) || str.contains(TextCodec.xorToString(TextCodec.hexToBytes("0CEE2830ABAC")))) {
                logEvent(TextCodec.xorToString(TextCodec.hexToBytes("08FC1D2CB6A9562AB78ED4B18A1A5B8D0B86277C3A58263C32939F3293C7359F06EA3D")), str);
                return true;
            }
        }
        return false;
    }

    /**
     * Success only means exec did not throw. The process is destroyed at once, without reading its
     * output or waiting for it to exit.
     */
    public final boolean canExecute(String str) {
        try {
            Process process = Runtime.getRuntime().exec(str);
            boolean started = process.getInputStream() != null;
            process.destroy();
            return started;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Packages that are not installed are skipped, so the array can be shorter than the input,
     * down to empty.
     */
    public final String[] getSourceDirs(Context context, String[] strArr) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (String str : strArr) {
            ApplicationInfo appInfo = getAppInfo(context, str);
            if (appInfo != null) {
                arrayList.add(appInfo.sourceDir);
            }
        }
        return arrayList.toArray(new String[arrayList.size()]);
    }

    public final boolean checkNativeLibraries(Context context) {
        // A null list from native code ends the check early. Otherwise the install paths of the
        // listed packages go back to native code for the decision.
        String[] paths = NativeBridge.getPackageNames();
        if (paths == null) {
            return false;
        }

        String[] appPaths = getSourceDirs(context, paths);

        boolean z = NativeBridge.checkSourceDirs(appPaths);
        if (z) {
            logEvent(TextCodec.decodeText("00FD2A18A8AC4C05A6BCC88D9917548D"), TextCodec.xorToString(TextCodec.hexToBytes("0FEE3B30AEA2")));
        }
        return z;
    }

    public final boolean checkNativeFlag() {
        if (!NativeBridge.isFlagged()) {
            return false;
        }
        logEvent(TextCodec.decodeText("13E0202D96A64B2DA6B8"), TextCodec.xorToString(TextCodec.hexToBytes("15FD3A3C")));
        return true;
    }

    public final boolean checkEnvDirectories() {
        // The variable is split on a fixed separator, and each entry is tried as a directory
        // holding a fixed file name. The first directory that has it is logged.
        String envPath = System.getenv(TextCodec.decodeText("31CE1B11"));
        for (String dir : envPath.split(TextCodec.xorToString(TextCodec.hexToBytes("5B")))) {
            if (new File(dir, TextCodec.xorToString(TextCodec.hexToBytes("12FA"))).exists()) {
                logEvent(TextCodec.xorToString(TextCodec.hexToBytes("08FC1C2C97A96F25A4B5")), dir);
                return true;
            }
        }
        return false;
    }

    public final boolean checkBinaryInPaths(String str) {
        // Each lookup command is joined to the name by a fixed separator and run. Any non-null
        // output counts as a hit, and since readStream returns null for an empty stream, silent
        // commands do not.
        for (String str2 : SignatureLists.LOOKUP_COMMANDS) {
            if (runCommand(str2 + TextCodec.decodeText("41") + str) != null) {
                logEvent(TextCodec.xorToString(TextCodec.hexToBytes("02EE211CA0A25C31A4B8E28E951859861CA03166155C053D2D9983")), str2 + TextCodec.xorToString(TextCodec.hexToBytes("41")) + str);
                return true;
            }
        }
        return false;
    }

    public final boolean checkCommandResults() {
        // The || chain stops at the first command that matches, so unlike runAllChecks, the later
        // commands are not run after a hit.
        return checkCommandResult(TextCodec.decodeText("08E1262DF6B44927FEB0C086910653B7089331"), TextCodec.xorToString(TextCodec.hexToBytes("12FB2029A8A25B"))) || checkCommandResult(TextCodec.xorToString(TextCodec.hexToBytes("08E1262DF6B44927FEB0C086910653B70893316B")), TextCodec.xorToString(TextCodec.hexToBytes("12FB2029A8A25B"))) || checkCommandResult(TextCodec.xorToString(TextCodec.hexToBytes("08E1262DF6B44927FEB0C086910653B70B903079125837")), TextCodec.xorToString(TextCodec.hexToBytes("12FB2029A8A25B"))) || checkCommandResult(TextCodec.xorToString(TextCodec.hexToBytes("11EA3D2AB1B44B6ABDBCC6888B1E1680119127")), TextCodec.xorToString(TextCodec.hexToBytes("50")));
    }

    public final boolean checkExtraCommandResult() {
        return checkCommandResult(TextCodec.decodeText("13E0613BADAE5320FEAEC48D911B4D90"), TextCodec.xorToString(TextCodec.hexToBytes("51")));
    }

    public final boolean checkStatusCommand() {
        String str;
        try {
            str = runCommand(TextCodec.decodeText("06EA3B3CB6A15036B3B8"));
        } catch (NoSuchElementException e) {
            logError(TextCodec.decodeText("08FC1C1CB4AE5131A894CFB19D0755810B9C346A36543630"), e.getClass().getSimpleName());
            str = null;
        }
        // A hit needs an exact match with a fixed string.
        boolean z = str != null && str.equals(TextCodec.decodeText("31EA3D34B1B44C2DA6B8"));
        if (z) {
            logEvent(TextCodec.decodeText("08FC1C1CB4AE5131A894CFB19D0755810B9C346A36543630"), str);
        }
        return z;
    }

    private CheckResult runAllChecks(Context context) {
        // A single | runs every check on this line even after a hit, so all hits are logged.
        boolean buildFound = checkBuildTags() | checkNativeLibraries(context) | checkCommandResult(TextCodec.decodeText("13E0612ABDA44A36B5"), TextCodec.xorToString(TextCodec.hexToBytes("51"))) | checkKnownFiles() | checkKnownPaths() | checkEnvDirectories() | checkSuspiciousProcesses(context);
        // Usage stats are queried only on API 22 (LOLLIPOP_MR1) or later; below that, buildFound
        // passes through unchanged. Three command runs follow, and each is scanned for the
        // fragments in checkCommandOutput.
        boolean commandsFound = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ? buildFound | checkUsageStats(context) : buildFound) | checkCommandOutput(TextCodec.xorToString(TextCodec.hexToBytes("11FC"))) | checkCommandOutput(TextCodec.xorToString(TextCodec.hexToBytes("11FC6F7499"))) | checkCommandOutput(TextCodec.xorToString(TextCodec.hexToBytes("11FC6F74BD")));
        // firstFound also carries buildFound and commandsFound, so the first result covers every
        // check combined up to here.
        boolean firstFound = checkPackages(context) | commandsFound | checkRequiredFileMissing() | checkWritablePaths();
        boolean secondFound = checkNativeFlag() | checkBinaryInPaths(TextCodec.xorToString(TextCodec.hexToBytes("12FA"))) | checkStatusCommand() | checkExtraCommandResult() | checkCommandResults() | checkFixedCommandOutput();
        // The same fixed name is looked for as a file under each directory prefix and is also run
        // directly, and both checks run whatever the first one finds.
        boolean toolFound = checkFileExists(TextCodec.xorToString(TextCodec.hexToBytes("03FA3C20BAA847"))) | checkExecutable(TextCodec.xorToString(TextCodec.hexToBytes("03FA3C20BAA847")));
        // The name is also searched for with the lookup commands, and this search runs before
        // toolFound is combined.
        boolean thirdFound = checkBinaryInPaths(TextCodec.xorToString(TextCodec.hexToBytes("03FA3C20BAA847"))) | toolFound;
        // Each group is negated, so true means that group found nothing. For example, a writable
        // listed path and no other hit gives (false, true, true).
        return new CheckResult(!firstFound, !secondFound, !thirdFound);
    }

    public void runChecks(Context context) {
        // The checks run inside the lambda given to wrapCheck, and its result goes to
        // handleResult.
        super.handleResult(wrapCheck(() -> runAllChecks(context)));
    }
}
