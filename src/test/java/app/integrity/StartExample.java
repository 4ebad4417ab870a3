/*
 * Runs the library as a JUnit test so its output can be watched on the console. Both receivers
 * pass each broadcast's text to print, which moves lastOutput forward; the polling loop reads that
 * time and idles the main looper, without which the queued broadcasts would never reach the
 * receivers.
 */
package app.integrity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.aheaditec.talsec_security.security.a.d_2;

import java.io.FileReader;
import java.io.Reader;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: builds the config from -Dexample.config, starts the library and prints every
 * report and result broadcast until none has come for two seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Volatile so a write from whichever thread runs a receiver is seen by the polling loop; the
     * two-second window first counts from when the instance is made.
     */
    private volatile long lastOutput = System.currentTimeMillis();

    @Test
    public void start() throws Exception {
        Properties properties = new Properties();
        // Without -Dexample.config the default resources path is read.
        try (Reader reader = new FileReader(System.getProperty("example.config", "src/test/resources/example/config.properties"))) {
            properties.load(reader);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Play services meta-data is declared before the library starts.
        TestHost.declarePlayServices(app);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(app);
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                print("report", intent.getStringExtra(EventBroadcaster.EXTRA_REPORT));
            }
        }, new IntentFilter(EventBroadcaster.ACTION_REPORT));
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                print("result", intent.getStringExtra(XorText.decodeText("28C1091687837E1091")));
            }
        }, new IntentFilter(XorText.decodeText("35CE030A9D84600D9E9BEE")));
        // A missing appId, version or label property passes null; the three lists are
        // comma-separated values.
        SecurityInitializer.getInstance(app, new d_2(properties.getProperty("appId"), properties.getProperty("version"),
                properties.getProperty("label"), list(properties, "names"), list(properties, "signingHashes"), list(properties, "acceptedNames")));
        // Each print resets the window, so the loop runs as long as output keeps arriving.
        while (System.currentTimeMillis() - lastOutput < 2000) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void print(String kind, String text) {
        lastOutput = System.currentTimeMillis();
        System.out.println(kind + ": " + text);
    }

    private static String[] list(Properties properties, String key) {
        String value = properties.getProperty(key, "").trim();
        // Spaces around commas are dropped: " a , b " gives ["a", "b"]; an empty value gives an
        // empty array, not the [""] that split would return.
        return value.isEmpty() ? new String[0] : value.split("\\s*,\\s*");
    }
}
