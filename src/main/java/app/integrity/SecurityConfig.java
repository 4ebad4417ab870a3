/*
 * Supplies the environment of each report. It provides the host config's app id and version, a
 * device id read once from the install store, and the signing digest held by a. It also provides
 * an anonymous source that reads this app's package name, installed version and label from the
 * package manager. Each instance owns one EventAggregator, returned by getSignatureInfo. create
 * builds one from a ContextHolder, the host config and a context.
 */
package app.integrity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.aheaditec.talsec_security.security.a.a;
import com.aheaditec.talsec_security.security.a.d_2;

/**
 * The environment of one run, from the host's config and this app's package.
 */
public class SecurityConfig implements CheckEnvironment {
    public final d_2 config;
    public final DeviceInfoSource keyProvider;
    /**
     * This aggregator is created per config and is not shared between instances.
     */
    public final EventAggregator aggregator = new EventAggregator();
    public final String deviceId;

    public SecurityConfig(d_2 config, DeviceInfoSource keyProvider, String deviceId) {
        this.config = config;
        this.keyProvider = keyProvider;
        this.deviceId = deviceId;
    }

    public static SecurityConfig create(ContextHolder contextHolder, d_2 config, Context context) {
        // The application context is captured rather than the given one, so the anonymous source
        // does not keep a shorter-lived context alive.
        Context appContext = context.getApplicationContext();
        DeviceInfoSource app = new DeviceInfoSource() {
            @Override
            public String getId() {
                return appContext.getPackageName();
            }

            // The installed version, read again on each call.
            @Override
            public String getVersion() {
                try {
                    return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that cannot be found gives a null version instead of an exception.
                    return null;
                }
            }

            @Override
            public String getLabel() {
                // loadLabel returns a CharSequence; String.valueOf turns it into a plain String.
                return String.valueOf(appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()));
            }
        };
        // The device id is read here once and stays fixed for the life of this config.
        return new SecurityConfig(config, app, contextHolder.getStore().getDeviceId());
    }

    @Override
    public AppSpec getConfig() {
        // d_2 extends AppSpec, so the host config is itself the app's expected values.
        return this.config;
    }

    @Override
    public DeviceInfoSource getKeyProvider() {
        return this.keyProvider;
    }

    @Override
    public EventAggregator getSignatureInfo() {
        return this.aggregator;
    }

    @Override
    public String getAppId() {
        return this.config.appId;
    }

    @Override
    public String getDeviceId() {
        return this.deviceId;
    }

    /**
     * The signing digest that SignatureVerifier handed on, as Base64, or null before it ran.
     */
    @Override
    public String getSignatureHash() {
        byte[] digest = a.digest;
        // digest is static and volatile, so this sees the latest value stored through a.a from any
        // thread.
        return digest == null ? null : Base64.encodeToString(digest, Base64.NO_WRAP);
    }

    @Override
    public String getVersion() {
        return this.config.version;
    }
}
