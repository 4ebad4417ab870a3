/*
 * A collector that, when run, asks the sender for the startup report, using the context it was
 * built with.
 */
package app.integrity;

import android.content.Context;

/**
 * Sends the startup report.
 */
public class DisabledFeature implements Checkable {
    public final ReportSender sender;
    public final Context context;

    public DisabledFeature(ReportSender sender, Context context) {
        this.sender = sender;
        this.context = context;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void execute(Context context) {
        // The stored context is used, not the one passed to execute.
        this.sender.sendStartupReport(this.context);
    }
}
