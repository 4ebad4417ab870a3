/*
 * Builds the integrity setup once per process. The constructor creates the storage holder and a
 * root check on that holder's store, then a security config. It starts an IntegrityMonitor from
 * the context, the root check's result, the stored device id and that config.
 */
package app.integrity;

import android.annotation.SuppressLint;
import android.content.Context;

import com.aheaditec.talsec_security.security.a.d_2;

public final class SecurityInitializer {
    @SuppressLint("StaticFieldLeak")
    public static volatile SecurityInitializer instance;

    public SecurityInitializer(Context context, d_2 config) {
        ContextHolder contextHolder = new ContextHolder(context);
        RootChecker rootChecker = new RootChecker(contextHolder.getStore());
        SecurityConfig securityConfig = SecurityConfig.create(contextHolder, config, context);
        new IntegrityMonitor(context, rootChecker.getResult(), contextHolder.getStore().getDeviceId(), securityConfig);
    }

    /**
     * Double-checked locking on a volatile field means at most one instance is built, even when
     * several threads call at once. The context and config passed to later calls are ignored.
     */
    public static SecurityInitializer getInstance(Context context, d_2 config) {
        if (instance == null) {
            synchronized (SecurityInitializer.class) {
                if (instance == null) {
                    instance = new SecurityInitializer(context, config);
                }
            }
        }
        return instance;
    }
}
