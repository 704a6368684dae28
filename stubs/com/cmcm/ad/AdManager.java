// Stand-in for the cmcm ad SDK: loads placeholder ads per placement (results on the main thread).
package com.cmcm.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.cmcm.ad.adhandlelogic.callback.AdListListener;
import com.cmcm.ad.adhandlelogic.callback.AdLoadCallback;
import com.cmcm.ad.adhandlelogic.callback.AdLoadListener;
import com.cmcm.ad.data.sdk.gdt.nativead.AdDataHolder;
import com.cmcm.ad.display.AdDisplayHelper;
import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdError2;
import com.cmcm.ad.interfaces.AdListener;
import com.cmcm.ad.interfaces.AdOperatorListener;
import com.cmcm.ad.ui.view.base.BaseAdView;
import com.cmcm.ad.ui.view.render.AdRenderResult;
import com.cmcm.ad.video.reward.api.RewardVideoAd;
import com.cmcm.ad.video.reward.api.RewardVideoLoadListener;
import com.cmcm.ad.video.reward.api.RewardVideoPlayListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.ads.AdBox;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private static final AdDisplayHelper DISPLAY_HELPER = new AdDisplayHelper();

    private static AdError2 nextLoadError;

    /** Native ads loaded ahead, one per placement. */
    private final Map<String, AdData> cache = new HashMap<>();
    /** Reward videos loaded and not yet shown, one per placement. */
    private final Map<String, RewardVideoAd> rewardCache = new HashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public static AdDisplayHelper getDisplayHelper() {
        return DISPLAY_HELPER;
    }

    /** For tests: the next load of any placement (native, reward video or full screen) fails with this error. */
    public static void failNextLoad(int code, String msg) {
        nextLoadError = new AdError2(code, msg);
    }

    /** Takes the pending test failure, if any; null means the load succeeds. */
    public static AdError2 takeLoadError() {
        AdError2 error = nextLoadError;
        nextLoadError = null;
        return error;
    }

    // ---- native ads ----

    private synchronized AdData takeCached(String posId) {
        return cache.remove(posId);
    }

    /** Loads an ad for {@code posId} into the cache, then tells {@code listener} (every name it has). */
    private void loadIntoCache(final String posId, final AdListener listener) {
        AdBox.MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError2 error = takeLoadError();
                if (error == null) {
                    synchronized (AdManager.this) {
                        cache.put(posId, new AdDataHolder(posId));
                    }
                }
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.onAdLoaded();
                    listener.onLoaded();
                } else {
                    listener.onAdFailed(error);
                    listener.onAdError(error);
                    listener.onFailed(error);
                }
            }
        });
    }

    public void loadAd(String posId, AdListener listener) {
        loadIntoCache(posId, listener);
    }

    public void preload(String posId, AdListener listener) {
        loadIntoCache(posId, listener);
    }

    public void registerAdListener(String posId, AdListener listener) {
        loadIntoCache(posId, listener);
    }

    public void load(String posId, AdListener listener) {
        loadIntoCache(posId, listener);
    }

    /** The cached ad of {@code posId}, taken out of the cache, or null. */
    public AdData getCachedAd(String posId, boolean unused) {
        return takeCached(posId);
    }

    /**
     * The cached ad of {@code posId}; with no cached ad and a listener, loads one at once and returns
     * it (null when the load fails), the listener hearing the result on the main thread. With no
     * listener it only looks in the cache.
     */
    public AdData getAd(String posId, final AdLoadListener listener, boolean unused) {
        AdData cached = takeCached(posId);
        if (cached != null || listener == null) {
            return cached;
        }
        final AdError2 error = takeLoadError();
        final AdData ad = error == null ? new AdDataHolder(posId) : null;
        AdBox.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    listener.onAdLoaded(Collections.singletonList(ad));
                } else {
                    listener.onAdFailed(error);
                }
            }
        });
        return ad;
    }

    /** Loads the ads of {@code posId}: the result on the main thread, or into the cache when {@code callback} is null. */
    private void loadList(final String posId, final ListResult callback) {
        AdBox.MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError2 error = takeLoadError();
                AdData ad = error == null ? new AdDataHolder(posId) : null;
                if (callback == null) {
                    if (ad != null) {
                        synchronized (AdManager.this) {
                            cache.put(posId, ad);
                        }
                    }
                } else if (ad != null) {
                    callback.loaded(Collections.singletonList(ad));
                } else {
                    callback.failed(error);
                }
            }
        });
    }

    private interface ListResult {
        void loaded(List<AdData> ads);

        void failed(AdError2 error);
    }

    /** The cached ad of {@code posId}, or null while a new one loads (result to {@code callback}, or into the cache). */
    public AdData loadAd(String posId, final AdLoadCallback callback, boolean unused) {
        AdData cached = takeCached(posId);
        if (cached != null) {
            return cached;
        }
        loadList(posId, callback == null ? null : new ListResult() {
            @Override
            public void loaded(List<AdData> ads) {
                callback.onAdLoaded(ads);
            }

            @Override
            public void failed(AdError2 error) {
                callback.onAdError(error);
            }
        });
        return null;
    }

    /** The cached ad of {@code posId}, or null while a new one loads (result to {@code listener}, or into the cache). */
    public AdData requestAd(String posId, final AdListListener listener, boolean unused) {
        AdData cached = takeCached(posId);
        if (cached != null) {
            return cached;
        }
        loadList(posId, listener == null ? null : new ListResult() {
            @Override
            public void loaded(List<AdData> ads) {
                listener.onAdListLoaded(ads);
            }

            @Override
            public void failed(AdError2 error) {
                listener.onError(error);
            }
        });
        return null;
    }

    /** The view of {@code ad}; {@code parent} is not needed by the placeholder box, {@code listener} may be null. */
    public BaseAdView createAdView(Context context, AdData ad, ViewGroup parent, AdOperatorListener listener) {
        if (context == null || ad == null) {
            return null;
        }
        BaseAdView view = new BaseAdView(context, ad);
        if (listener != null) {
            view.setAdOperatorListener(listener);
        }
        return view;
    }

    /** The view of {@code ad}; {@code parent} is not needed by the placeholder box, {@code listener} may be null. */
    public AdRenderResult renderAd(Activity activity, AdData ad, ViewGroup parent, AdOperatorListener listener) {
        if (activity == null || ad == null) {
            return null;
        }
        AdRenderResult view = new AdRenderResult(activity, ad);
        if (listener != null) {
            view.setAdOperatorListener(listener);
        }
        return view;
    }

    // ---- reward videos ----

    private void loadRewardVideoInto(final String posId, final RewardVideoLoadListener listener) {
        AdBox.MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError2 error = takeLoadError();
                if (error != null) {
                    if (listener != null) {
                        listener.onLoadFailed(error.getCode(), error.toString());
                    }
                    return;
                }
                RewardVideoAd ad = new RewardVideoAd(posId);
                synchronized (AdManager.this) {
                    rewardCache.put(posId, ad);
                }
                if (listener != null) {
                    listener.onLoaded(ad);
                    listener.onCached(ad);
                }
            }
        });
    }

    /** {@code count} ads are asked for; the stand-in gives one. */
    public void preloadRewardVideo(Activity activity, String posId, int count, RewardVideoLoadListener listener) {
        loadRewardVideoInto(posId, listener);
    }

    /** {@code count} ads are asked for; the stand-in gives one. */
    public void loadRewardVideo(Activity activity, String posId, int count, RewardVideoLoadListener listener) {
        loadRewardVideoInto(posId, listener);
    }

    public synchronized boolean isRewardVideoReady(String posId, boolean unused) {
        return rewardCache.containsKey(posId);
    }

    /**
     * Shows {@code ad} full screen over {@code activity}: onAdShow, then onPlayComplete; a tap on the
     * box fires onAdClick; closing it fires onAdClose.
     */
    public void showRewardVideo(Activity activity, RewardVideoAd ad, final RewardVideoPlayListener listener) {
        if (activity == null || activity.isFinishing() || ad == null) {
            AdBox.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPlayFailed(-1, "no activity or ad to show");
                }
            });
            return;
        }
        synchronized (this) {
            if (rewardCache.get(ad.getPosId()) == ad) {
                rewardCache.remove(ad.getPosId());
            }
        }
        AdBox.showFullScreen(activity, true, new AdBox.Events() {
            @Override
            public void onShown() {
                listener.onAdShow();
            }

            @Override
            public void onClicked() {
                listener.onAdClick();
            }

            @Override
            public void onCompleted() {
                listener.onPlayComplete();
            }

            @Override
            public void onClosed(boolean completed) {
                listener.onAdClose();
            }
        });
    }
}
