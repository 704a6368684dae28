/*
 * Builds the assistant widgets on a CleanResultActivity host under Robolectric: SzAssistantView
 * for entry 4 (Wi-Fi) and entry 1 (timed), InformationSettingBar with its popup menu, and
 * ProviderFacade lookups. The Wi-Fi test depends on the machine's network. When lanAddress finds
 * an IPv4 address, setup is expected to throw and the test ends there. Otherwise it checks the
 * Wi-Fi card, its delayed close button and the empty network name.
 */
package com.special.assistant.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.special.assistant.R;
import com.special.assistant.provider.ProviderFacade;
import com.special.assistant.ui.CleanResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WifiSceneViewTest {

    /**
     * Returns a resumed result page, used as the host for the views under test.
     */
    private static Activity host() {
        return Robolectric.buildActivity(CleanResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CleanResultActivity.class)).setup().get();
    }

    /** The first non-loopback IPv4 address of the machine, as HostScanner looks for it, or "". */
    private static String lanAddress() throws Exception {
        // Walks interfaces and their addresses in enumeration order and returns the first IPv4
        // address that is not loopback; a machine with only loopback gives "".
        for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(face.getInetAddresses())) {
                if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }

    @Test
    public void wifiEntryShowsTheWifiCardWhoseCloseAsksTheServiceOnTheHiddenRoute() throws Exception {
        Activity activity = host();
        SzAssistantView assistantView = new SzAssistantView(activity);
        // Only one of the two paths runs, chosen by the machine the test runs on.
        if (!lanAddress().isEmpty()) {
            // HostScanner cuts the subnet prefix at lastIndexOf(""), the hidden separator: past the end
            assertThrows(StringIndexOutOfBoundsException.class, () -> assistantView.setup(activity, 4));
            return;
        }
        // With entry 4, the first child of the view is a WifiSceneView2.
        assistantView.setup(activity, 4);
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(assistantView);

        assertTrue(assistantView.getChildAt(0) instanceof WifiSceneView2);
        assertEquals(View.VISIBLE, assistantView.findViewById(R.id.layout_wifi).getVisibility());
        View close = assistantView.findViewById(R.id.image_view_wifi_scene_close);
        assertEquals(View.GONE, close.getVisibility());
        // The close button starts hidden and shows after one second of clock time.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, close.getVisibility());
        // the Wi-Fi service is looked up by the hidden name "": no network name
        assertEquals("", ((TextView) assistantView.findViewById(R.id.text_view_network_name)).getText().toString());

        // The click throws, the host does not finish, and the view is then detached so it does not
        // stay in the page.
        assertThrows(NullPointerException.class, close::performClick);
        assertFalse(activity.isFinishing());
        content.removeView(assistantView);
    }

    @Test
    public void timedEntryShowsTheDateCard() {
        Activity activity = host();
        SzAssistantView assistantView = new SzAssistantView(activity);
        // Entry 1 still adds content, but the first child is not the Wi-Fi card.
        assistantView.setup(activity, 1);
        assertTrue(assistantView.getChildCount() > 0);
        assertFalse(assistantView.getChildAt(0) instanceof WifiSceneView2);
    }

    @Test
    public void informationBarMenuOpensThePopupAndBackClosesIt() {
        Activity activity = host();
        InformationSettingBar bar = new InformationSettingBar(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(bar);

        bar.findViewById(R.id.assistant_information_menu).performClick();
        // The popup is taken as the latest one shown for the application; the back item inside it
        // dismisses it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.assistant_information_back_one_page).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void providerLookupsStopOnTheHiddenRoute() {
        ProviderFacade facade = ProviderFacade.getInstance();
        // A null callback is accepted without throwing, while the other two lookups throw and no
        // activity is started.
        facade.requestCityName(null);
        assertThrows(NullPointerException.class, facade::getWeather);
        assertThrows(NullPointerException.class, facade::isLockerEnabled);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Runs any work the lookups posted so it does not spill into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
