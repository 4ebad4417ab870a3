package app.integrity;

import android.content.Context;

/**
 * One collector of CollectorRegistry.
 */
public interface Checkable {
    boolean isEnabled();

    void execute(Context context);
}
