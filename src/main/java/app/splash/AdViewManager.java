package app.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.ad.AdManager;
import com.cmcm.ad.AdPlacements;
import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdError2;
import com.cmcm.ad.interfaces.AdOperatorListener;
import com.cmcm.ad.ui.view.base.BaseAdView;
import com.special.assistant.R;
import com.special.base.application.BaseApplication;

import java.util.List;

/**
 * Holds the open-screen ad: loads it, keeps its view for the splash screens and passes on what
 * happens to it (a tap on the ad, the skip control, the end of its display time).
 */
public class AdViewManager {
    /** How long the open-screen ad shows once it is on screen. */
    static final long DISPLAY_MILLIS = 5000;

    public interface AdLoadCallback {
        /** The ad view is ready to be put on screen. */
        void onViewReady(View adView);

        /** The load gave no ad. */
        void onLoadFailed();

        void onLoadError(int errorCode);

        /** An ad loaded but gave no view to show. */
        void onLoaded();

        /** The ad is already on screen elsewhere. */
        void onShown();
    }

    public interface AdCloseCallback {
        /** The display time ran out. */
        void onFinished();

        void onClicked();

        void onSkipped();

        /** The ad has gone; told before {@link #onSkipped()} or {@link #onFinished()}. */
        void onDismissed();
    }

    private static final AdViewManager INSTANCE = new AdViewManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdLoadCallback loadCallback;
    private AdCloseCallback closeCallback;
    private View adView;
    /** Whether the current view has been on screen. */
    private boolean adShown;
    private boolean loading;

    private AdViewManager() {
    }

    public static AdViewManager getInstance() {
        return INSTANCE;
    }

    /** The loaded ad's view, or null when none is loaded. */
    public View getAdView() {
        return adView;
    }

    public void setLoadCallback(AdLoadCallback callback) {
        this.loadCallback = callback;
    }

    public void setCloseCallback(AdCloseCallback callback) {
        this.closeCallback = callback;
    }

    /** Loads the open-screen ad; a loaded view that has not been on screen yet is handed out again. */
    public void loadAd() {
        if (adView != null && adView.isShown()) {
            if (loadCallback != null) {
                loadCallback.onShown();
            }
            return;
        }
        if (adView != null && !adShown) {
            if (loadCallback != null) {
                loadCallback.onViewReady(adView);
            }
            return;
        }
        // a view that has been on screen is used up
        adView = null;
        if (loading) {
            return;
        }
        loading = true;
        AdData cached = AdManager.getInstance().loadAd(AdPlacements.PlaceIds.SPLASH, new com.cmcm.ad.adhandlelogic.callback.AdLoadCallback() {
            @Override
            public void onAdLoaded(List<AdData> ads) {
                loading = false;
                if (ads == null || ads.isEmpty()) {
                    if (loadCallback != null) {
                        loadCallback.onLoadFailed();
                    }
                    return;
                }
                bind(ads.get(0));
            }

            @Override
            public void onAdError(AdError2 error) {
                loading = false;
                if (loadCallback != null) {
                    loadCallback.onLoadError(error == null ? 0 : error.getCode());
                }
            }
        }, false);
        if (cached != null) {
            loading = false;
            bind(cached);
        }
    }

    private void bind(AdData ad) {
        Context context = BaseApplication.getContext();
        final BaseAdView baseAdView = AdManager.getInstance().createAdView(context, ad, null, null);
        if (baseAdView == null || baseAdView.getView() == null) {
            if (loadCallback != null) {
                loadCallback.onLoaded();
            }
            return;
        }
        baseAdView.setAdOperatorListener(new AdOperatorListener() {
            @Override
            public void onAdOperator(int action, View view, AdData data) {
                if (action == 0 && closeCallback != null) {
                    closeCallback.onClicked();
                }
            }
        });
        adView = wrap(context, baseAdView);
        adShown = false;
        if (loadCallback != null) {
            loadCallback.onViewReady(adView);
        }
    }

    // The ad with a skip control; its display time starts when it is put on screen
    private View wrap(Context context, final BaseAdView baseAdView) {
        final FrameLayout frame = new FrameLayout(context);
        frame.addView(baseAdView.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(context);
        skip.setId(R.id.splash_ad_skip);
        skip.setText(R.string.splash_ad_skip);
        skip.setTextColor(0xFFFFFFFF);
        skip.setBackgroundColor(0x99000000);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        skip.setPadding(pad, pad / 2, pad, pad / 2);
        frame.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        final Runnable finishRunnable = new Runnable() {
            @Override
            public void run() {
                end(frame, false);
            }
        };
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end(frame, true);
            }
        });
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                adShown = true;
                baseAdView.notifyShown();
                handler.postDelayed(finishRunnable, DISPLAY_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(finishRunnable);
            }
        });
        return frame;
    }

    private void end(View view, boolean skipped) {
        if (adView != view) {
            return;
        }
        AdCloseCallback callback = closeCallback;
        if (callback == null) {
            return;
        }
        callback.onDismissed();
        if (skipped) {
            callback.onSkipped();
        } else {
            callback.onFinished();
        }
    }
}
