// Stand-in for the Kuaishou (kwad) ad SDK: loads placeholder reward videos (results on the main thread).
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import stub.ads.AdBox;

public class KsLoadManager {
    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        /** Number of ads the request filled. */
        void onRequestResult(int adCount);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    private static boolean failNext;
    private static int failCode;
    private static String failMsg;

    KsLoadManager() {
    }

    /** For tests: the next Kuaishou load fails with this code and message. */
    public static void failNextLoad(int code, String msg) {
        failNext = true;
        failCode = code;
        failMsg = msg;
    }

    /** onRequestResult(1), then onRewardVideoAdLoad with one ad; or onError. */
    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        AdBox.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (failNext) {
                    failNext = false;
                    listener.onError(failCode, failMsg);
                    return;
                }
                List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
                listener.onRequestResult(ads.size());
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }
}
