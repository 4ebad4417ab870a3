/*
 * Looks for an attached debugger and a debuggable build, adds one event per finding and writes
 * DEBUGGER_FLAG. The result goes through CheckBase.report under the tag "debugger", so either
 * finding sends a report, but only an attached debugger alerts the host callback.
 */
package app.integrity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

/**
 * Checks for an attached debugger and for a debuggable app.
 */
public class DebugDetector extends CheckBase {
    public DebugDetector(ReportSender sender, BitField bitField, ResultCallback callback) {
        super(sender, bitField, callback, "debugger", CheckFlags.Flag.DEBUGGER_FLAG);
    }

    private CheckResult evaluateDebugger(Context context) {
        boolean attached = Debug.isDebuggerConnected();
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (attached) {
            addStringEvent("debuggerAttached", "true");
        }
        if (debuggable) {
            addStringEvent("appDebuggable", context.getPackageName());
        }
        // The flag is cleared when neither holds, so a clean run resets it.
        notifyResult(attached || debuggable);
        // Example: a debuggable build with no debugger gives (true, false, true), which is flagged
        // but not valid.
        return new CheckResult(!attached, !debuggable, true);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void execute(Context context) {
        report(evaluate(() -> evaluateDebugger(context)));
    }
}
