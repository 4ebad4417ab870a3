/*
 * These Robolectric tests run each check against a shadowed device state. They assert on three
 * outputs kept by TestHost: the reports sent, the tags passed to the host callback and the
 * persisted flags. Each test sets up one condition, such as a file, build product, signature,
 * installed package or setting, then runs execute. It calls await with the number of reports
 * expected so far and reads a report's "data" object. Event keys are written as hex texts passed
 * through XorText.decodeText, which returns them unchanged, so they must equal the keys the checks
 * write.
 */
package app.integrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.util.Base64;

import java.io.File;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class ChecksTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh host and
     * reports, results and flags do not carry over.
     */
    private final TestHost host = new TestHost();
    /**
     * This is the app's own package name, expected in the signature data and as the appDebuggable
     * value.
     */
    private final String own = host.app.getPackageName();

    /**
     * Registers a package with the shadow package manager, so getPackageInfo finds it with this
     * version name.
     */
    private void install(String name, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = version;
        shadowOf(host.app.getPackageManager()).installPackage(info);
    }

    @Test
    public void rootDetectorReportsAKnownFile() throws Exception {
        // createNewFile must succeed, so the test fails instead of passing when the file already
        // exists.
        File file = new File(SignatureLists.FILES[0]);
        assertTrue(file.createNewFile());
        try {
            new RootDetector(host.sender(host.config(new String[0], new String[0], new String[0])), host.flags, host.eventSender).execute(host.app);
            host.await(1);
        } finally {
            // The file is removed in finally, so a failing check does not leave it behind for
            // later tests.
            file.delete();
        }
        JSONObject data = host.reports.get(0).getJSONObject("data");
        assertEquals(SignatureLists.FILES[0], data.getString(XorText.decodeText("00FD2A1FB1AB5A3780AFC4929D1B4C")));
        assertTrue(host.results.contains(XorText.decodeText("05EA2D2CBF")));
        // ROOT_FLAG is bit 0 of the BitField.
        assertTrue(host.flag(CheckFlags.Flag.ROOT_FLAG));
    }

    @Test
    public void deviceCheckerReportsAnEmulatorProduct() throws Exception {
        // Build.PRODUCT becomes the first product in LookupTables.products, which is the value the
        // data is expected to carry.
        ShadowBuild.setProduct(LookupTables.products[0]);
        new DeviceChecker(host.sender(host.config(new String[0], new String[0], new String[0])), host.flags, host.eventSender).execute(host.app);
        host.await(1);
        JSONObject data = host.reports.get(0).getJSONObject("data");
        assertEquals(LookupTables.products[0], data.getString(XorText.decodeText("02E72A3AB3825231BCBCD58E8A254A871C80217B")));
        assertTrue(host.results.contains(XorText.decodeText("04E23A35B9B35036")));
        assertTrue(host.flag(CheckFlags.Flag.EMULATOR_FLAG));
    }

    @Test
    public void signatureVerifierReportsHookedInstallerAndPackage() throws Exception {
        // Gives the own package the test certificate as its signature, so the verifier has a real
        // certificate to read.
        shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(own).signatures =
                new Signature[]{new Signature(Base64.decode(TestHost.CERT, Base64.DEFAULT))};
        // Version "3.1" is what the first assertion below expects in the data.
        install("com.example.hook", "3.1");
        SecurityConfig config = host.config(new String[]{own}, new String[]{"com.example.hook"}, new String[0]);
        new SignatureVerifier(host.sender(config), host.flags, host.eventSender, config.getConfig()).execute(host.app);
        host.await(1);
        JSONObject data = host.reports.get(0).getJSONObject("data");
        assertEquals("3.1", data.getString(XorText.decodeText("09EE3C10B6B15E28B9B9F2889F1B599C0D87274B125C372630B48A3FB7D03E")));
        assertEquals(own, data.getString(XorText.decodeText("08E12C36AAB55A27A48DC08293145F8D36942F6A355A263C329F")));
        // The package name is expected, so no unexpected-package event.
        assertFalse(data.has(XorText.decodeText("08E12C36AAB55A27A48DC08293145F8D36942F6A")));
        assertTrue(host.flag(CheckFlags.Flag.SIGNATURE_FLAG));
        // A "signature" callback means the first group failed, since CheckBase.report alerts only
        // when isValid is true.
        assertTrue(host.results.contains("signature"));
    }

    @Test
    public void buildPropertyCheckAcceptsTheLabelAndReportsTheInstaller() throws Exception {
        install("com.example.store", "1");
        SecurityConfig config = host.config(new String[0], new String[0], new String[]{"com.example.store"});
        AppSpec spec = new AppSpec("com.example.store.v1", new String[0], new String[0], new String[]{"com.example.store"});
        new BuildPropertyCheck(host.sender(config), host.flags, host.eventSender, spec).execute(host.app);
        host.await(1);
        JSONObject data = host.reports.get(0).getJSONObject("data");
        assertEquals("com.example.store", data.getString(XorText.decodeText("14E1203FBEAE5C2DB1B1E88F8B015984149436661455013A3188882E90C72F9717EA")));
        // The flag is set even though no alert follows.
        assertTrue(host.flag(CheckFlags.Flag.BUILD_PROPERTY_FLAG));
        // Only the installer group failed, so the host is not alerted.
        assertTrue(host.results.isEmpty());
    }

    @Test
    public void keyPairVerifierStoresTheVersionThenReportsAChange() throws Exception {
        SecurityConfig config = host.config(new String[0], new String[0], new String[0]);
        shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(own).versionName = "1";
        new KeyPairVerifier(host.sender(config), host.eventSender, host.app, config.getKeyProvider()).execute(host.app);
        // The first run only stores version "1"; await(0) expects no report.
        host.await(0);
        assertTrue(host.reports.isEmpty());
        // The second run then sees a version different from the stored one.
        shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(own).versionName = "2";
        new KeyPairVerifier(host.sender(config), host.eventSender, host.app, config.getKeyProvider()).execute(host.app);
        host.await(1);
        String change = host.reports.get(0).getJSONObject("data").getString(XorText.decodeText("05E62B18B6A34D2BB9B9E885BB1D59861F90"));
        assertTrue(change.contains("1") && change.contains("2"));
        // The stored value stays "1" after the change is reported.
        assertEquals("1", new KeyVault(host.app).getString());
        assertTrue(host.results.contains("keyPair"));
        // A stored public key replaced by another fails the round trip.
        Certificate certificate = TestHost.certificate();
        // The private key is freshly generated and does not belong to the certificate, so the two
        // keys in the entry do not form a pair.
        KeyStore.PrivateKeyEntry entry = new KeyStore.PrivateKeyEntry(KeyPairGenerator.getInstance("EC").generateKeyPair().getPrivate(), new Certificate[]{certificate});
        assertFalse(new KeyPairVerifier(host.sender(config), host.eventSender, host.app, config.getKeyProvider()).verifyRoundTrip(certificate.getPublicKey(), entry, "token"));
    }

    @Test
    public void deviceLockDebuggerVpnAndDeveloperOptions() throws Exception {
        shadowOf(host.app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        // The lock check is not expected to add a report, so no await follows and the debugger
        // report is read at index 0.
        new KeyStoreCollector(KeyguardChecker.create(host.app), host.flags, host.eventSender).execute(host.app);
        assertTrue(host.flag(CheckFlags.Flag.DEVICE_LOCK_FLAG));

        SecurityConfig config = host.config(new String[0], new String[0], new String[0]);
        // The debuggable bit is set on the app's ApplicationInfo, which DebugDetector reads
        // through getApplicationInfo.
        host.app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        new DebugDetector(host.sender(config), host.flags, host.eventSender).execute(host.app);
        host.await(1);
        assertEquals(own, host.reports.get(0).getJSONObject("data").getString("appDebuggable"));
        assertTrue(host.flag(CheckFlags.Flag.DEBUGGER_FLAG));

        ConnectivityManager connectivity = host.app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // Attaches VPN capabilities to the active network, so NetworkCollector finds
        // TRANSPORT_VPN.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        new NetworkCollector(host.sender(config), host.flags, host.eventSender).execute(host.app);
        // Reports build up across this method, so the VPN report is the second one, at index 1.
        host.await(2);
        assertEquals("true", host.reports.get(1).getJSONObject("data").getString("vpnActive"));
        assertTrue(host.flag(CheckFlags.Flag.VPN_FLAG));

        Settings.Global.putInt(host.app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        new FlagSetting(host.app, host.flags, host.eventSender).execute(host.app);
        // FlagSetting sends no report, so the expected count stays at two.
        host.await(2);
        assertTrue(host.flag(CheckFlags.Flag.DEVELOPER_OPTIONS_FLAG));
        // This tag comes from FlagSetting's direct callback, not from a report.
        assertTrue(host.results.contains("developerOptions"));
    }
}
