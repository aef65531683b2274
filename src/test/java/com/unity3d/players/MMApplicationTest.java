/*
 * Checks application start-up, which Robolectric has already run before the test body begins: the
 * order in which three SDK log tags appear, the stored app id, and a flag set by posted
 * main-looper work.
 */
package com.unity3d.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MMApplicationTest {

    @Test
    public void appStartSetsUpAnalyticsThenGameCenterThenAds() {
        MMApplication app = (MMApplication) RuntimeEnvironment.getApplication();
        // Every matching log line is kept, so any tag that logs twice adds a duplicate and fails
        // the equality check.
        List<String> sdks = ShadowLog.getLogs().stream().map(log -> log.tag)
                .filter(tag -> Arrays.asList("UMConfigure", "MiCommplatform", "MiMoNewSdk").contains(tag))
                .collect(Collectors.toList());
        assertEquals(Arrays.asList("UMConfigure", "MiCommplatform", "MiMoNewSdk"), sdks);
        assertEquals(SdkConfig.APP_id, MMApplication.appInfo.getAppId());
        assertTrue(ShadowLog.getLogsForTag("MiMoNewSdk").get(0).msg.contains(app.getString(R.string.app_name)));

        // Clearing the flag first shows that the idle sets it, not start-up itself.
        MMApplication.miSplashEnd = false;
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MMApplication.miSplashEnd);
    }
}
