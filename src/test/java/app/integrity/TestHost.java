/*
 * Collects the library's broadcasts for tests and builds the config and sender they use. The
 * constructor registers two local receivers: report broadcasts are parsed as JSON into reports,
 * result broadcasts are kept as strings in results. All fields share one ContextHolder store, so
 * the flag field from the RootChecker and flag() see the same bytes, as ReportsTest checks. Tests
 * call config and sender, trigger work, then await before reading the lists.
 */
package app.integrity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.aheaditec.talsec_security.security.a.d_2;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Test helper: the host's side, receiving the library's report and result broadcasts. */
final class TestHost {
    /**
     * Base64 DER text of the test certificate that certificate() parses.
     */
    static final String CERT = "MIIBNDCB26ADAgECAghyDzLWVjsigjAKBggqhkjOPQQDAjAPMQ0wCwYDVQQDEwRUZXN0MB4XDTI2MTIxNzAzNDc0MVoXDTM2MTIxNDAzNDc0MVowDzENMAsGA1UEAxMEVGVzdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABHdhtMaUmM8+tRPeDvs0hNhmwVu2+ImWW+0th3tRI/oPkpVC8M7Z1iuIq0kvRBAY0mDFq9nIOYTpjOUd6/lz/bSjITAfMB0GA1UdDgQWBBThFVCP2nRlYUXAdc7l6mcltFl9ZzAKBggqhkjOPQQDAgNIADBFAiB9YzjNEA/1wk9D+vLyGnhEa7asUQmEhPuF65Jqo/LXRQIhAPY8fOMC4xSLdtSjX63C421/ZA3BEWe49DUrrfw5mZhC";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write lists, so await can read their size while receivers add to them.
     */
    final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    final List<String> results = new CopyOnWriteArrayList<>();
    final ContextHolder holder = new ContextHolder(app);
    final BitField flags = new RootChecker(holder.getStore()).getResult();
    final BroadcastEventSender eventSender = new BroadcastEventSender(app);

    TestHost() {
        // Declared before any code asks whether Play services are present.
        declarePlayServices(app);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(app);
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    reports.add(new JSONObject(intent.getStringExtra(EventBroadcaster.EXTRA_REPORT)));
                } catch (Exception e) {
                    // A report that is not JSON fails the test instead of being lost.
                    throw new AssertionError(e);
                }
            }
        }, new IntentFilter(EventBroadcaster.ACTION_REPORT));
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getStringExtra(XorText.decodeText("28C1091687837E1091")));
            }
        }, new IntentFilter(XorText.decodeText("35CE030A9D84600D9E9BEE")));
    }

    /** What a host app's manifest declares for Google Play services. */
    static void declarePlayServices(Application app) {
        Bundle metaData = new Bundle();
        metaData.putInt("com.google.android.gms.version", GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        // The meta-data is written into Robolectric's package record for this app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    static X509Certificate certificate() throws CertificateException {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.decode(CERT, Base64.DEFAULT)));
    }

    SecurityConfig config(String[] names, String[] hashes, String[] accepted) {
        // Fixed appId "app-1", version "2.0" and label "label"; the tests assert these values.
        return SecurityConfig.create(holder, new d_2("app-1", "2.0", "label", names, hashes, accepted), app);
    }

    ReportSender sender(SecurityConfig config) {
        return new ReportSender(config, new DeviceInfo2(app), "device-1");
    }

    /** Waits for the background report threads and delivers the broadcasts. */
    void await(int reportCount) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds; if too few reports come it returns
        // without failing, and the test fails when it reads the missing report.
        for (int i = 0; i < 100 && reports.size() < reportCount; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle delivers broadcasts queued after the last check, such as results sent
        // along with a report.
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean flag(int index) {
        // For index 10: byte 10/8 = 1, mask 1 << (10 % 8) = 4.
        return (holder.getStore().loadBytes()[index / 8] & (1 << (index % 8))) != 0;
    }
}
