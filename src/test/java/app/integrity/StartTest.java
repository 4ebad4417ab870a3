package app.integrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aheaditec.talsec_security.security.a.d_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void getInstanceRunsEveryCollectorAndSendsTheirReports() throws Exception {
        TestHost host = new TestHost();
        d_2 config = new d_2("app-1", "1.0", "label", new String[]{host.app.getPackageName()}, new String[0], new String[0]);
        SecurityInitializer.getInstance(host.app, config);
        // root, signature, build label and the startup report
        host.await(4);
        assertEquals(4, host.reports.size());
        JSONObject startup = null;
        for (JSONObject report : host.reports) {
            assertEquals("app-1", report.getString("appId"));
            if (!report.has("event")) {
                startup = report;
            }
        }
        // The startup report comes after the other collectors have recorded their results.
        assertTrue(startup.getJSONObject("checks").has("debugger"));
        assertTrue(startup.getJSONObject("checks").has("vpn"));
        // the device-lock check alerts on an unlocked device
        assertTrue(host.results.contains(XorText.decodeText("29D8103BB9A45421B482CA8481064C870A90")));
        assertTrue(host.flag(CheckFlags.Flag.ROOT_FLAG));
    }
}
