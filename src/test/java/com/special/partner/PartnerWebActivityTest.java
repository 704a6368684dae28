/*
 * Drives PartnerWebActivity the way a hosting page does. open navigates the ARouter route with the
 * page URL, takes the started intent from the application shadow and builds the activity from it.
 * page calls the JavaScript interface registered as "android" with a JSON call naming method,
 * params and callback "cb", then idles the main looper so posted work runs. Each answer is read as
 * the WebView's last loaded URL: a javascript:cb call whose JSON carries the request id and a
 * logType. Ad dialogs come from AdBox, and tapAd clicks its views by id in the latest dialog.
 */
package com.special.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.special.partner.model.XMInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stub.ads.AdBox;

@RunWith(RobolectricTestRunner.class)
public class PartnerWebActivityTest {
    /**
     * The page URL passed through the route; the first test checks that the WebView loads it
     * unchanged.
     */
    private static final String PAGE = "http://127.0.0.1:9/activity/index";
    private PartnerWebActivity activity;
    private ShadowWebView web;

    /** Opens the page by its route, as the partner entry does. */
    private void open() {
        // navigation() starts the activity through the application, and Robolectric records the
        // intent rather than launching it.
        ARouter.getInstance().build("/partner/PartnerActivity").withString(XMInfo.URL, PAGE).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() runs the activity through create, start and resume, so the WebView and its
        // bridge exist afterward.
        activity = Robolectric.buildActivity(PartnerWebActivity.class, intent).setup().get();
        web = shadowOf((WebView) activity.findViewById(R.id.fwv));
    }

    /** Plays the page's part: calls the bridge the way the page's script does. */
    private void page(String method, String params) throws Exception {
        // params is a JSON string nested as a string value, so the bridge must parse it a second
        // time.
        JSONObject call = new JSONObject().put("method", method).put("params", params).put("callback", "cb");
        ((PartnerWebActivity.JsBridge) web.getJavascriptInterface("android")).showInterface(call.toString());
        // Without idling, work the bridge posts to the main thread would not run before the
        // assertions.
        idle();
    }

    private void showAd(int adType, String pid) throws Exception {
        // The request id is "r" plus the ad type, for example "r19" for type 19, so assertAnswer
        // can match an answer to its call.
        page("showAd", new JSONObject().put("adType", adType).put("pid", pid).put("requestId", "r" + adType).toString());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapAd(int id) {
        // The latest dialog is the ad most recently shown; clicking a view runs its listener, and
        // idling delivers the answer.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private void assertAnswer(int adType, int logType) {
        String answer = web.getLastLoadedUrl();
        // The prefix shows the answer went to the callback named in the call, and the id ties it
        // to the request.
        assertTrue(answer, answer.startsWith("javascript:cb({") && answer.contains("\"requestId\":\"r" + adType + "\""));
        // The trailing comma makes a logType of 5 fail to match a longer number that starts with
        // 5.
        assertTrue(answer, answer.contains("\"logType\":" + logType + ","));
    }

    @Test
    public void pageShowsRewardVideoAndHearsEachStep() throws Exception {
        open();
        // Before any bridge call, the last load is the page from the route's extra.
        assertEquals(PAGE, web.getLastLoadedUrl());

        showAd(1, "901");
        assertAnswer(1, 5);
        tapAd(AdBox.ID_AD);
        assertAnswer(1, 7);
        tapAd(AdBox.ID_CLOSE);
        assertAnswer(1, 6);
    }

    @Test
    public void fullScreenVideoOnceCachedNeedsNoReload() throws Exception {
        open();
        showAd(19, "902");
        assertAnswer(19, 5);
        // This path must show no toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void kuaishouVideoWithoutRewardAnswersSkipAfterAnEarlierReward() throws Exception {
        open();
        showAd(1, "903");
        tapAd(AdBox.ID_CLOSE);
        assertAnswer(1, 6);

        // Makes the stubbed KsRewardVideoAd give no reward on its next show, after the earlier
        // show and close answered 6.
        KsRewardVideoAd.withholdNextReward();
        // The pid is empty for this call.
        showAd(3, "");
        assertAnswer(3, 8);
    }

    @Test
    public void interstitialLeftByClickIsNotShownAgain() throws Exception {
        open();
        showAd(20, "904");
        assertAnswer(20, 5);
        tapAd(AdBox.ID_AD);
        assertAnswer(20, 6);
        // Only one dialog was shown during the whole test, so the click did not show the ad again.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backKeyGoesToThePageOnceItInterceptsIt() throws Exception {
        open();
        page("openIntercept", "");
        activity.onBackPressed();
        // Once the page intercepts back, the press goes to cb(null) and the activity stays open.
        assertEquals("javascript:cb(null)", web.getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        web.setCanGoBack(true);
        activity.onBackPressed();
        // When the WebView can go back, the press navigates back in the WebView once.
        assertEquals(1, web.getGoBackInvocations());

        web.setCanGoBack(false);
        activity.onBackPressed();
        // With nothing to go back to, the press finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
