package app.integrity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.aheaditec.talsec_security.security.a.d_2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startRunsEveryCollector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> reports = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reports.add(intent.getStringExtra(EventBroadcaster.EXTRA_REPORT));
            }
        }, new IntentFilter(EventBroadcaster.ACTION_REPORT));
        d_2 config = new d_2("app-1", "1.0", "label", new String[]{app.getPackageName()}, new String[0], new String[0]);
        SecurityInitializer.getInstance(app, config);
        for (int i = 0; i < 50 && reports.size() < 3; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (String r : reports) System.out.println(r);
        assertTrue(reports.size() >= 3);
    }
}
