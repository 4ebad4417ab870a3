/*
 * Reads the global developer-options setting and writes DEVELOPER_OPTIONS_FLAG from it. When the
 * setting is on, it alerts the host callback with "developerOptions". Unlike the CheckBase checks,
 * it sends no report and counts nothing.
 */
package app.integrity;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * Checks whether developer options are turned on in Settings.Global.
 */
public class FlagSetting implements Checkable {
    public final ContentResolver resolver;
    public final BitField bitField;
    public final ResultCallback callback;

    public FlagSetting(Context context, BitField bitField, ResultCallback callback) {
        this.resolver = context.getContentResolver();
        this.bitField = bitField;
        this.callback = callback;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void execute(Context context) {
        // A missing setting defaults to 0; only the exact value 1 counts as on.
        boolean developerOptions = Settings.Global.getInt(this.resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
        // The flag is written either way, so turning the option off clears it on the next run.
        this.bitField.setFlag(CheckFlags.Flag.DEVELOPER_OPTIONS_FLAG, developerOptions);
        if (developerOptions) {
            this.callback.onResult(1, "developerOptions");
        }
    }
}
