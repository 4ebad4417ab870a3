package app.integrity;

import android.content.Context;

/**
 * The store of the install's id and flags.
 */
public class PreferenceStore extends NamedPrefs {
    public PreferenceStore(Context context) {
        super(context, "app.integrity.install", new String[0]);
    }
}
