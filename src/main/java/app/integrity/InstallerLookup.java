package app.integrity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Pair;

/**
 * Finds the first of the given package names that is installed on the device.
 */
public final class InstallerLookup {

    public static String find(Context context, String[] names) {
        Pair<String, String> pair = findInstallerPair(context, names);
        return pair == null ? null : pair.second;
    }

    public static String findInstallerName(Context context, String[] names) {
        return find(context, names);
    }

    /**
     * first is the installed version of the package found, second its name.
     */
    public static Pair<String, String> findInstallerPair(Context context, String[] names) {
        PackageManager packageManager = context.getPackageManager();
        for (String name : names) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(name, 0);
                return new Pair<>(packageInfo.versionName, name);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return null;
    }
}
