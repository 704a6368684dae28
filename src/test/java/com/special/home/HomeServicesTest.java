/*
 * Looks up four services through ARouter by their route path strings and casts each one to its
 * connector interface. It then checks one visible effect of each: a settings flag read back, an
 * activity start, no activity start, and a log row. A HomeActivity is set up first and serves as
 * the context the calls receive.
 */
package com.special.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.android.arouter.launcher.ARouter;
import com.iwangding.ssmp_ext_view.WDSsmpActivity;
import com.special.connector.home.IHomeProvider;
import com.special.connector.network.INetProvider;
import com.special.connector.privacy.IPrivacyProvider;
import com.special.connector.report.IFunctionReportService;
import com.special.home.settings.StatusSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The home services other parts reach through the router by their route paths.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeServicesTest {

    @Test
    public void servicesAnswerByRoutePath() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        IHomeProvider home = (IHomeProvider) ARouter.getInstance().build("/home/service").navigation();
        // isHomeVisible follows the cooler red dot setting both ways, so each assertion comes
        // right after the flag is written.
        StatusSettings.getInstance().setCoolerRedDot(true);
        assertTrue(home.isHomeVisible());
        StatusSettings.getInstance().setCoolerRedDot(false);
        assertFalse(home.isHomeVisible());
        // Only needs to return without throwing; an empty tab name is passed.
        home.switchTab(activity, "");

        INetProvider net = (INetProvider) ARouter.getInstance().build("/home/Network5G").navigation();
        net.openNetworkPage(activity);
        assertEquals(WDSsmpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        IPrivacyProvider privacy = (IPrivacyProvider) ARouter.getInstance().build("/privacy/PrivacyProvider").navigation();
        privacy.openPrivacyPage(activity, null, 3);
        // The shadow returns null when nothing was started, so this passes only if the privacy
        // call started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        IFunctionReportService report = (IFunctionReportService) ARouter.getInstance()
                .build("/report/IFunctionReportService").navigation();
        report.report((byte) 1, (byte) 2, (byte) 7);
        List<ShadowLog.LogItem> rows = ShadowLog.getLogsForTag("kinfoc");
        // Only the newest row under that tag is read, and it must contain the third byte passed,
        // 7, right after "] =".
        assertTrue(rows.get(rows.size() - 1).msg.contains("] =7"));
    }
}
