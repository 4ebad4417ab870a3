/*
 * Robolectric tests that drive the report sender, a root-detector handler, the id and flag stores,
 * the key providers and the certificate serializer. Each test builds its objects from the shared
 * host's config and sender, triggers a send, then calls host.await so the background report
 * threads finish and the main looper delivers the broadcasts the host gathers into its reports and
 * results lists. Flags are checked through host.flag, which reads the stored bytes back rather
 * than an in-memory field.
 */
package app.integrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import java.security.cert.X509Certificate;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh host with empty
     * report and result lists.
     */
    private final TestHost host = new TestHost();

    @Test
    public void startupReportCarriesDeviceAndApp() throws Exception {
        AccessibilityServiceInfo service = new AccessibilityServiceInfo();
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.applicationInfo = new ApplicationInfo();
        resolveInfo.serviceInfo.applicationInfo.packageName = "com.example.reader";
        // The resolve info is set by reflection, since the test has no public way to attach it;
        // the package name the startup report lists comes from here.
        ReflectionHelpers.setField(service, "mResolveInfo", resolveInfo);
        AccessibilityManager accessibility = host.app.getSystemService(AccessibilityManager.class);
        shadowOf(accessibility).setEnabledAccessibilityServiceList(Collections.singletonList(service));
        // The service is looked up by its hidden name, which the host's context answers here.
        Context context = new ContextWrapper(host.app) {
            @Override
            public Object getSystemService(String name) {
                // Every service name gets the accessibility manager, so any other service asked
                // through this context gets the same object.
                return accessibility;
            }
        };
        // All three config lists are empty; the startup report goes out in the background, so the
        // test waits for exactly one report.
        host.sender(host.config(new String[0], new String[0], new String[0])).sendStartupReport(context);
        host.await(1);
        JSONObject report = host.reports.get(0);
        // The first entry of that array must be the package registered on the accessibility
        // service above.
        assertEquals("com.example.reader", report.getJSONArray(TextCodec.decodeText("00EC2C3CABB45626B9B1C895813448980B")).getString(0));
        // The id must match what the host's store computes.
        assertEquals(host.holder.getStore().getDeviceId(), report.getString("deviceId"));
        // "2.0" is the version that host.config puts into its config.
        assertEquals("2.0", report.getString("version"));
        // an unlocked device
        assertEquals(XorText.decodeText("14E12336BBAC5A20"), report.getJSONObject("device").getString(XorText.decodeText("12EA2C2CAAAE4B3D")));
        assertFalse(report.getJSONObject("device").getBoolean(XorText.decodeText("09EE3C1EB7A85828B590CE8391195DBB1D873466185E21")));
        // The app section must name this application's own package.
        assertEquals(host.app.getPackageName(), report.getJSONObject("app").getString(XorText.decodeText("07E6213EBDB54F36B9B3D5B7CB")));
    }

    @Test
    public void eventReportCarriesNameEntriesAndCounts() throws Exception {
        SecurityConfig config = host.config(new String[0], new String[0], new String[0]);
        ReportSender sender = host.sender(config);
        // The handler sends through the sender and records into the host's flag field and event
        // sender.
        BaseReportHandler handler = new RootDetector(sender, host.flags, host.eventSender);
        // The logged message becomes an entry under "found" in the report's data.
        handler.logMessage("found");
        // This result is flagged and not valid, as RulesTest shows, so it gives one report counted
        // once as FLAGGED and once as REPORTED.
        handler.handleResult(new CheckResult(true, false, true));
        host.await(1);
        JSONObject report = host.reports.get(0);
        assertEquals(XorText.decodeText("05EA2D2CBF"), report.getString("event"));
        assertEquals(XorText.decodeText("15FD3A3C"), report.getJSONObject("data").getString("found"));
        // Counts are nested under checks, then under the handler's event name.
        JSONObject counts = report.getJSONObject("checks").getJSONObject(XorText.decodeText("05EA2D2CBF"));
        assertEquals(1, counts.getInt("FLAGGED"));
        assertEquals(1, counts.getInt("REPORTED"));
        // flagged but the first group passed: a report, no alert
        assertTrue(host.results.isEmpty());
        // A report sent directly under a given name, with an entry whose value is null.
        sender.sendReport("named", Collections.singletonList(new JsonEntry("entry", null)));
        host.await(2);
        // A null value is written as an empty JSON object rather than being dropped or failing; it
        // is the second report, index 1.
        assertEquals(0, host.reports.get(1).getJSONObject("data").getJSONObject("entry").length());
    }

    @Test
    public void storesKeepInstallIdDeviceIdFlagsAndProperty() {
        InstallIdStore store = host.holder.getStore();
        // A second store on the same app reads the same install id, so the id is persisted rather
        // than made per instance.
        assertEquals(store.installId, new InstallIdStore(host.app).installId);
        String deviceId = store.getDeviceId();
        assertEquals(deviceId, new InstallIdStore(host.app).getDeviceId());
        Settings.Secure.putString(host.app.getContentResolver(), Settings.Secure.ANDROID_ID, "another");
        // Changing ANDROID_ID changes what the existing store returns, so the device id is derived
        // on each call, not cached.
        assertFalse(deviceId.equals(store.getDeviceId()));

        // Two bytes give 16 flag positions, which host.flag addresses as byte index/8, bit
        // index%8.
        assertEquals(2, store.loadBytes().length);
        host.flags.setFlag(CheckFlags.Flag.DEVELOPER_OPTIONS_FLAG, true);
        new RootChecker(store).getResult().setFlag(CheckFlags.Flag.ROOT_FLAG, true);
        // Flags set through the host's field and through a fresh RootChecker on the same store
        // both read back true, so neither write clears the other.
        assertTrue(host.flag(CheckFlags.Flag.DEVELOPER_OPTIONS_FLAG) && host.flag(CheckFlags.Flag.ROOT_FLAG));

        SystemPropertyReader reader = new SystemPropertyReader(host.app);
        // Nothing is stored yet, so the reader gives null.
        assertEquals(null, reader.readProperty());
        reader.putString(TextCodec.decodeText("04F73B3CAAA95E288FB4C5"), "value");
        // A new reader sees the value, so putString persists it beyond the instance.
        assertEquals("value", new SystemPropertyReader(host.app).readProperty());
    }

    @Test
    public void keyProvidersGiveTheirErrorCodes() throws Exception {
        // Under Robolectric the hardware check answers null rather than true or false.
        assertEquals(null, new HardwareSupportChecker(host.app).isHardwareBacked());
        try {
            SecureStoreFactory.createStore(host.app);
            fail();
        } catch (IntegrityException e) {
            // In this environment creating the store fails with code -7772.
            assertEquals(-7772, e.getCode());
        }
        KeyProviders store = SecureStoreFactory.createPrefsStore("alias", host.app, null);
        try {
            store.getKey();
            fail();
        } catch (IntegrityException e) {
            // Asking for a key before createKey fails with code -7778.
            assertEquals(-7778, e.getCode());
        }
        store.createKey();
        assertTrue(store.isKeyReady());
        // The created key encodes to 16 bytes, that is 128 bits.
        assertEquals(16, store.getKey().getEncoded().length);
        store.deleteKey();
        // deleteKey makes isKeyReady false again.
        assertFalse(store.isKeyReady());
    }

    @Test
    public void certificateSerializerWritesTheCertificate() throws Exception {
        X509Certificate certificate = TestHost.certificate();
        JSONObject json = new JSONObject();
        // The serializer writes the certificate as an object under the name it was given.
        new CertificateSerializer("cert", certificate).accept(json);
        JSONObject cert = json.getJSONObject("cert");
        assertEquals("CN=Test", cert.getString(XorText.decodeText("08FC3C2CBDB5")));
        assertEquals(0, cert.getJSONArray(XorText.decodeText("12FA2D33BDA44B05BCA9C49396144C810E900C6E165E21")).length());
        assertFalse(cert.has(XorText.decodeText("08FC3C2CBDB57620")));
        new CertificateSerializer("none", null).accept(json);
        // A null certificate writes nothing, so no "none" key appears.
        assertFalse(json.has("none"));
    }
}
