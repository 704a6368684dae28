/*
 * Builds the result page. The title comes from the scene id in the launch intent, and the close
 * control finishes the activity. The ad slot is filled only from an ad already cached for
 * adPlacement. No load starts here, so an empty cache leaves the slot empty.
 */
package com.special.assistant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.ad.AdManager;
import com.cmcm.ad.AdPlacements;
import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.ui.view.base.BaseAdView;
import com.special.assistant.R;

/**
 * Result page after a cleaning feature's rewarded video: the result text and the result ad.
 */
public class CleanResultActivity extends Activity {
    /** Placement of the result ad, loaded ahead while the video plays. */
    public static String adPlacement = AdPlacements.PlaceIds.CLEAN_RESULT;
    public static final String EXTRA_SCENE = "com.special.assistant.extra.SCENE";
    public static final String EXTRA_RESULT_TYPE = "com.special.assistant.extra.RESULT_TYPE";

    public static void launchResult(Activity activity, int sceneId, byte resultType) {
        Intent intent = new Intent(activity, CleanResultActivity.class);
        intent.putExtra(EXTRA_SCENE, sceneId);
        intent.putExtra(EXTRA_RESULT_TYPE, resultType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_result);
        TextView title = findViewById(R.id.clean_result_title);
        // A missing scene extra reads as 0 and gets the general clean title.
        title.setText(titleOf(getIntent().getIntExtra(EXTRA_SCENE, 0)));
        findViewById(R.id.clean_result_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showAd((FrameLayout) findViewById(R.id.clean_result_ad));
    }

    private int titleOf(int sceneId) {
        // Scene ids 103, 104, 105 and 108 get their own titles. Every other id, including 101 and
        // 102, shows the clean title.
        switch (sceneId) {
            case 103:
                return R.string.clean_result_boost;
            case 104:
                return R.string.clean_result_cool;
            case 105:
                return R.string.clean_result_battery;
            case 108:
                return R.string.clean_result_wifi;
            default:
                return R.string.clean_result_clean;
        }
    }

    private void showAd(FrameLayout container) {
        // Only a cached ad is taken; a null result ends here with nothing added.
        AdData ad = AdManager.getInstance().getCachedAd(adPlacement, false);
        if (ad == null) {
            return;
        }
        BaseAdView adView = AdManager.getInstance().createAdView(this, ad, null, null);
        // If there is no ad view, or the view has no content, the container is left untouched.
        if (adView == null || adView.getView() == null) {
            return;
        }
        container.addView(adView.getView());
        // Called after the view is added, so the shown notice is given only for an ad that
        // actually went into the container.
        adView.notifyShown();
    }
}
