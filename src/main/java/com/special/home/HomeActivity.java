/*
 * Home screen activity that builds a tab pager from fragments fetched through ARouter, picking the
 * page set by app style, and layers ads, floating entries and guides onto the activity lifecycle.
 * onCreate fills the pager, registers a broadcast receiver and starts an interstitial load.
 * onStart requests a floating ad, attaches the floating views, reports the start and tries a
 * commerce ad. onResume runs the launch gate or guide and the overlay check, and onStop and
 * onDestroy detach views and reset shared singletons. Ad flags such as adRequesting, adLoaded,
 * adShowing and adShowCount are plain fields written both by request methods and by the ad
 * callbacks that fire after those methods return.
 */
package com.special.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcm.ad.AdManager;
import com.cmcm.ad.AdPlacements;
import com.cmcm.ad.adhandlelogic.callback.AdListListener;
import com.cmcm.ad.display.callback.AdLoadListener;
import com.cmcm.ad.display.callback.AdResult;
import com.cmcm.ad.display.callback.AdShowListener;
import com.cmcm.ad.interfaces.AdData;
import com.cmcm.ad.interfaces.AdError2;
import com.cmcm.ad.interfaces.AdListener;
import com.cmcm.ad.ui.view.render.AdRenderResult;
import com.example.selfupgrade.services.DownService;
import com.ijinshan.cloudconfig.deepcloudconfig.DeepCloudConfig;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.special.base.activity.BaseActivity;
import com.special.base.track.BaseTracker;
import com.special.common.config.AppSettings;
import com.special.common.config.CommerceSwitch;
import com.special.common.guide.GuideManager;
import com.special.common.interfaces.news.INewsService;
import com.special.common.onePxForTask.KeepTaskOnepxActivity;
import com.special.common.stat.StatEventBuilder;
import com.special.common.stat.StatReporter;
import com.special.common.state.FeatureFlags;
import com.special.common.state.FeatureStateA;
import com.special.common.state.FeatureStateB;
import com.special.common.state.PermissionFlags;
import com.special.common.style.AppStyleUtil;
import com.special.common.wallpaper.WallpaperLauncher;
import com.special.connector.commerce.CommerceCallback;
import com.special.connector.commerce.ICommerceProvider;
import com.special.connector.interfaces.IWallpaperService;
import com.special.feature.FeatureSwitch;
import com.special.home.card.MainFragment;
import com.special.home.launch.LaunchGate;
import com.special.home.permission.CleanPermissionGuide;
import com.special.home.permission.PermissionGuideManager;
import com.special.home.provider.HomeRouter;
import com.special.home.report.TwoFieldReport;
import com.special.home.report.MultiByteReport;
import com.special.home.report.SystemInfoReport;
import com.special.home.state.HomeState;
import com.special.home.tabviewpager.TabView;
import com.special.home.tabviewpager.TabViewPagerAdapter;
import com.special.home.tabviewpager.TabViewPagerController;
import com.special.ov.OverlayPermission;
import com.special.partner.entry.EntryLoader;
import com.special.partner.widget.FloatingViewManager;
import com.special.permission.PermissionRequester;
import com.special.utils.CardLauncher;
import com.special.utils.DebugLog;
import com.special.utils.DpUtils;
import com.special.utils.StatusBarUtils;
import com.special.utils.StringUtils;

import java.util.List;
import java.util.Random;

/**
 * 首页：管理底部Tab页面、首页广告、悬浮入口与引导
 */
@Route(path = "/home/DodoHomeActivity")
public class HomeActivity extends BaseActivity {
    // 用户关闭悬浮广告的时间
    private static long lastAdCloseTime;

    /**
     * Intent extra key, resolved once when the class loads; onStart reads it as the tab index to
     * report and uses 0 when the extra is absent.
     */
    public  final static String EXTRA_TAB = ConfigStrings.get("");

    /**
     * Created and registered in onCreate and unregistered in onDestroy, which expects it to be
     * non-null, so registration must stay in onCreate.
     */
    private BroadcastReceiver homeReceiver;
    private ViewPager viewPager;
    private TabView tabView;
    private TabViewPagerAdapter pagerAdapter;
    /**
     * Drives tabView and viewPager together; setAdapter is called only after every show method has
     * run, so the controller sees the final page list.
     */
    private TabViewPagerController tabController;

    // Fragment引用，用于各个功能模块
    private Fragment wallpaperFragment;
    private Fragment videoFragment;
    /**
     * Cast to MainFragment in onActivityResult; request codes 103 and 104 check instanceof first,
     * but 110 does not.
     */
    private Fragment mainFragment;
    private Fragment toolFragment;
    private Fragment mineFragment;
    private Fragment commerceFragment;

    /**
     * Root view that StatusBarUtils tints, both in onCreate and in setStatusBarColor.
     */
    private FrameLayout rootLayout;
    /**
     * Stays null until onCreate creates it after preloadAds, which is why showWallpaperDialog and
     * onActivityResult check it.
     */
    private WallpaperLauncher wallpaperManager;
    /**
     * lastBackPressTime limits the exit tip to one per 2000 ms. firstBackPressTime marks the first
     * press of the quick double press that triggers the commerce ad.
     */
    private long lastBackPressTime = 0;
    private long firstBackPressTime = 0;
    /**
     * Set true only in onCreate and set false after the first quick double back press, so every
     * later back press goes to the exit-tip branch.
     */
    private boolean backPressEnabled = true;
    /**
     * Value returned by usesTransparentBar(); the fullscreen commerce ad listener sets it false
     * while the ad shows and back to true on dismissal.
     */
    private boolean usesTransparentBar = true;

    private GuideManager guideManager;
    /**
     * Set true when a fullscreen commerce ad is shown, and false on a load error, a show error or
     * dismissal. While it is true, loadCommerceAd makes no new request and onLoaded does not show
     * the result.
     */
    private boolean adRequesting = false;
    // 是否已跳转到启动任务，为true时不加载商业广告
    private boolean isLaunchingTask = false;
    /**
     * Epoch millis of the last floating ad request; it starts at 0, so the first request always
     * passes the 10-second gap.
     */
    private long lastFloatingAdRequest; // 上次悬浮广告请求时间

    @Override
    protected boolean usesTransparentBar() {
        return usesTransparentBar;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before the tab is selected so that later getIntent calls, such as
        // the tab report in onStart, see the new extras; inject reapplies ARouter field injection
        // from that intent.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        if (tabController != null) {
            tabController.selectTabFromIntent(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置无标题模式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view is set only after requestWindowFeature, because Android requires window
        // features to be requested before setContentView.
        setContentView(R.layout.home_activity_home);
        ARouter.getInstance().inject(this);

        // 初始化设置
        usesTransparentBar = true;
        backPressEnabled = true;

        // 初始化UI组件
        viewPager = findViewById(R.id.home_view_pager);
        tabView = findViewById(R.id.home_tab);
        rootLayout = findViewById(R.id.main_layout);

        tabController = new TabViewPagerController(tabView, viewPager);
        // addFragment appends pages in call order, so the order of the show calls below fixes the
        // tab positions.
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager());


        // 根据不同的样式显示不同的Fragment组合
        if (AppStyleUtil.isStyleOne() || AppStyleUtil.isStyleTwo()) {
            // Styles one and two use a transparent status bar and the pages wallpaper, commerce,
            // video and news; commerce and news are added only when their config checks pass.
            StatusBarUtils.apply(this, rootLayout, R.color.transparent);
            showWallpaperFragment();
            showCommerceFragment();
            showVideoFragment();
            showNewsFragment(); // 新闻资讯
        } else {
            // Every other style tints the bar with home_tab and starts with the main page. Style
            // three adds news, a tool tab when the Xiaoman setting is on, and a mine tab.
            StatusBarUtils.apply(this, rootLayout, R.color.home_tab);
            if (AppStyleUtil.isStyleThree()) {
                showMainFragment();
                showNewsFragment(); // 新闻资讯
                if (AppSettings.getInstance().isXiaomanEnabled())
                    showToolFragment(); // 工具
                showMineFragment(); // 我的
            } else {
                showMainFragment();
                showNewsFragment(); // 新闻资讯
            }
        }
        tabController.setAdapter(pagerAdapter);
        // Picks the initial tab from the launching intent, after the adapter holds all pages.
        tabController.selectTabFromIntent(getIntent());
        registerHomeReceiver();
        preloadAds();
        wallpaperManager = new WallpaperLauncher();
        // Starts an interstitial load; it returns at once unless the feature switch is on and the
        // style is one or two.
        loadInterstitialAd();

        // Boolean extra that defaults to false. Only when it is false and a pending navigation is
        // stored does the activity route away in a new task with int extra 104. It then clears the
        // pending flag and sets isLaunchingTask, so the commerce ad in onStart is skipped until
        // onRestart clears it.
        boolean restored = getIntent().getBooleanExtra(ConfigStrings.get(""), false);
        if (AppSettings.getInstance().hasPendingNavigation() && !restored) {
            ARouter.getInstance().build(ConfigStrings.get(""))
                    .withInt(ConfigStrings.get(""), 104)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
            AppSettings.getInstance().clearPendingNavigation();

            // 标记启动了任务，这样onStart中不会加载商业广告
            isLaunchingTask = true;
        }
        // Shared guide singleton, later used by bindHomeScene, onPause and onDestroy.
        guideManager = GuideManager.getInstance();


        // Requests the floating placement with no listener and ignores the return value;
        // loadFloatingAd in onStart makes its own request for the same placement.
        AdManager.getInstance().requestAd(AdPlacements.Placement.FLOATING_AD, null, false);

        refreshPermissionState();

        FeatureSwitch.isEnabled();

        // Starts the wallpaper service if its route resolves.
        initWallpaperService();
    }

    /**
     * 初始化壁纸服务
     */
    private void initWallpaperService() {
        // Navigation returns null when the route gives no service, and that case is skipped.
        IWallpaperService wallpaperService = (IWallpaperService) ARouter.getInstance().build(ConfigStrings.get(""))
                .navigation();
        if (wallpaperService != null) {
            wallpaperService.start();
        }
    }

    private void refreshPermissionState() {
        // Always sets the flag to true, whatever the actual permission state.
        AppSettings.getInstance().setFlag(true);
    }

    /**
     * Guards the delayed fallback in loadCommerceAd: once any branch sets it true, the runnable
     * posted for 5 or 10 seconds shows nothing.
     */
    private boolean commerceShown = false;
    /**
     * Main-looper handler for delayed tasks: the commerce fallback, the request-code-200 resume
     * and the launch retry in bindHomeScene. onDestroy removes all its callbacks.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 加载商业广告
     */
    private void loadCommerceAd() {
        // Skipped while a pending navigation launched from onCreate is in progress.
        if (isLaunchingTask) {
            return;
        }

        if (CommerceSwitch.isCommerceEnabled() && CommerceSwitch.isCommerceAvailable()) {
            // Fetched through ARouter each time; a null provider ends the method.
            ICommerceProvider commerce = (ICommerceProvider) ARouter.getInstance().build(ConfigStrings.get("")).navigation();
            if (commerce == null) {
                return;
            }

            // Two paths. If nothing was shown today, use the provider's cached slots 0 and 1.
            // Otherwise load a fresh ad from the provider's default slot and show it full screen.
            if (!CommerceSwitch.isCommerceShownToday()) {
                // 延迟后若仍未展示，则展示已有的广告
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after 5000 ms on a fast network and 10000 ms otherwise. If nothing
                        // was shown yet, it shows slot 0 when that slot has ads and falls back to
                        // slot 1.
                        if (!commerceShown) {
                            if (commerce.getAdCount(commerce.getSlotId(0)) != 0) {
                                commerce.show(0, false, 0, 0, null);
                            } else if (commerce.getAdCount(commerce.getSlotId(1)) != 0) {
                                commerce.show(1, false, 0, 0, null);
                            }
                        }
                    }
                }, CommerceSwitch.isFastNetwork() ? 5 * 1000 : 10 * 1000);

                // Slot 0 already has ads, so it is shown at once and the delayed fallback is
                // turned off.
                final String slot = commerce.getSlotId(0);
                if (commerce.getAdCount(slot) != 0) {
                    commerceShown = true;
                    commerce.show(0, false, 0, 0, null);
                } else {
                    // Slot 0 is empty but slot 1 has ads, so the code waits on slot 0's listener.
                    // A load shows slot 0 and an error shows slot 1; both mark commerceShown.
                    if (commerce.getAdCount(commerce.getSlotId(1)) != 0) {
                        AdManager.getInstance().registerAdListener(slot, new AdListener() {
                            public void onAdLoaded() {
                                commerceShown = true;
                                commerce.show(0, false, 0, 0, null);
                            }

                            public void onAdError(AdError2 adError) {
                                commerceShown = true;
                                commerce.show(1, false, 0, 0, null);
                            }
                        });
                    } else {
                        // Neither slot has ads, so commerce is marked unavailable and the next
                        // call returns early on the availability check. The delayed runnable still
                        // runs and checks both counts again.
                        commerceShown = false;
                        CommerceSwitch.setCommerceAvailable(false);
                    }
                }
            } else {
                // A fullscreen ad is already on screen, so no second request starts.
                if (adRequesting) {
                    return;
                }
                final String slot = commerce.getDefaultSlot();
                // Start time for the latency report in onLoaded.
                final long requestTime = System.currentTimeMillis();
                AdManager.getDisplayHelper().loadAndShow(this, slot, new AdLoadListener() {
                    public void onLoadError(int errorCode, String errorMsg) {
                        Log.e(ConfigStrings.get(""), ConfigStrings.get("") + errorCode + ConfigStrings.get("") + errorMsg);
                        // Reports the failure with its code and message, then clears adRequesting
                        // so that a later onStart can request again.
                        StatReporter.report(slot, (byte) 23, (byte) 12, (byte) 3, (byte) 1, 0, errorCode, errorMsg);
                        adRequesting = false;
                    }

                    public void onLoaded(AdResult result) {
                        Log.e(ConfigStrings.get(""), ConfigStrings.get(""));
                        // Load latency in ms, cast to int; a request at T that loads at T+1200 ms
                        // gives 1200.
                        int costTime = (int) (System.currentTimeMillis() - requestTime);
                        StatReporter.report(slot, (byte) 23, (byte) 12, (byte) 2, (byte) 1, costTime);

                        // Shows the result only when no fullscreen ad is marked as on screen.
                        if (!adRequesting) {
                            showFullscreenAd(result);
                        }
                    }
                });
            }
        }
    }

    /**
     * 显示全屏广告
     * @param result 广告结果
     */
    private void showFullscreenAd(AdResult result) {
        // Mirrors the ad's visibility into activity state through the show listener. onShown
        // enters full screen, clears the transparent bar, marks commerce unavailable and sets
        // adRequesting. onDismissed reverses the bar and fullscreen changes and clears
        // adRequesting.
        AdManager.getDisplayHelper().show(this, result, new AdShowListener() {
            public boolean isCancelable() {
                return true;
            }

            public void onShowError(int errorCode, String errorMsg) {
                Log.i(ConfigStrings.get(""), ConfigStrings.get("") + errorCode + ConfigStrings.get("") + errorMsg);
                adRequesting = false;
            }

            public void onShown() {
                // enterFullScreen reads usesTransparentBar() before the field is cleared, so it
                // gets the value from before the ad.
                enterFullScreen(usesTransparentBar());
                usesTransparentBar = false;
                // Makes the next loadCommerceAd return early on the availability check.
                CommerceSwitch.setCommerceAvailable(false);
                Log.i(ConfigStrings.get(""), ConfigStrings.get(""));
                adRequesting = true;
            }

            public void onClicked() {
                Log.i(ConfigStrings.get(""), ConfigStrings.get(""));
            }

            public void onDismissed() {
                usesTransparentBar = true;
                // The field is restored first, so exitFullScreen receives true.
                exitFullScreen(usesTransparentBar());
                Log.i(ConfigStrings.get(""), ConfigStrings.get(""));
                adRequesting = false;
            }

            @Override
            public void onVideoComplete() {
                Log.i(ConfigStrings.get(""), ConfigStrings.get(""));
            }

            @Override
            public void onExposed() {
                Log.i(ConfigStrings.get(""), ConfigStrings.get(""));
            }
        });
    }

    /**
     * 创建悬浮广告容器
     */
    private void createFloatingAdView() {
        // Inflated with no parent and wrapped in a magnet view. That view becomes the single
        // FloatingView content, 110 dp wide and as tall as its content.
        View adContainer = LayoutInflater.from(this).inflate(R.layout.home_activity_ad_container, null, false);
        FloatingMagnetView magnetView = new FloatingMagnetView(this);
        magnetView.addView(adContainer);
        FloatingView.get().customView(magnetView);
        FloatingView.get().layoutParams(new ViewGroup.LayoutParams(
                DpUtils.dpToPx(this, 110),
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        FloatingView.get().add();
        adContainer.findViewById(R.id.iv_ad_close_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the close time in the static field, which outlives this activity
                // instance, and hides the view. loadFloatingAd then refuses requests for the
                // cloud-configured number of seconds.
                lastAdCloseTime = System.currentTimeMillis();
                FloatingView.get().getView().setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示小满悬浮入口
     */
    private void showXiaomanEntry() {
        // Returns if a floating view already exists, so repeated onStart calls build the entry
        // only once until onDestroy removes it.
        if (FloatingViewManager.getInstance().getFloatingView() != null) {
            return;
        }

        if(!AppSettings.getInstance().isXiaomanEnabled())
            return;

        View entryView = LayoutInflater.from(this).inflate(R.layout.layout_xiaoman_entry, null, false);
        ImageView imageView = entryView.findViewById(R.id.iv_xm);
        // Loads the entry image into iv_xm through EntryLoader, using a key from ConfigStrings.
        EntryLoader.load(this,imageView, ConfigStrings.get(""));

        FloatingMagnetView magnetView = new FloatingMagnetView(this);
        magnetView.ʻ(this);
        magnetView.addView(entryView);
        FloatingViewManager.getInstance().setFloatingView(magnetView);

        // Fixed 50 by 50 dp size, converted to pixels for this screen's density.
        FloatingViewManager.getInstance().setLayoutParams(new ViewGroup.LayoutParams(
                DpUtils.dpToPx(this, 50),
                DpUtils.dpToPx(this, 50)
        ));
        FloatingViewManager.getInstance().show();
    }

    /**
     * 加载悬浮广告
     * 用户关闭后在云端配置的时间内不再展示，两次请求至少间隔10秒
     */
    private void loadFloatingAd() {
        // 检查开关和请求间隔
        if (DeepCloudConfig.getBooleanValue(9, ConfigStrings.get(""), ConfigStrings.get(""), true)) {
            // The feature switch is checked only after the cloud flag, which defaults to true,
            // passes.
            if (!FeatureSwitch.isEnabled()) {
                return;
            }
            // disableDiff is in seconds and defaults to 60. For example, a close at T and a check
            // at T+45000 ms gives 45000 <= 60000, so the method returns. A close time of 0 means
            // the ad was never closed.
            int disableDiff = DeepCloudConfig.getIntValue(9, ConfigStrings.get(""), ConfigStrings.get(""), 60);
            if (lastAdCloseTime != 0 && System.currentTimeMillis() - lastAdCloseTime <= disableDiff * 1000) {
                return;
            }
            // Allows at most one request per 10000 ms; a check at T+9999 after a request at T
            // returns.
            if (System.currentTimeMillis() - lastFloatingAdRequest < 10 * 1000) {
                return;
            }

            // Stamped before the request, so failed requests also count toward the 10-second gap.
            lastFloatingAdRequest = System.currentTimeMillis();
            if (FloatingView.get().getView() == null) {
                createFloatingAdView();
            }

            // Made visible before the request, which also reopens the view once the close window
            // has passed.
            FloatingView.get().getView().setVisibility(View.VISIBLE);
            final String position = AdPlacements.Placement.FLOATING_AD;

            final long startTime = System.currentTimeMillis();
            StatReporter.report(position, (byte) 21, (byte) 1, (byte) 1, (byte) 1, 0, 0);
            // requestAd can both return an ad now and call the listener later. The returned ad is
            // rendered after 500 ms and the listener's first ad is posted to the main looper, so
            // both may render, each one replacing the container's contents.
            final AdData adData = AdManager.getInstance().requestAd(position, new AdListListener() {

                @Override
                public void onAdListLoaded(final List<AdData> list) {
                    // Only the first ad of a non-empty list is used; a null or empty list is
                    // reported with code -2.
                    if (list != null && !list.isEmpty()) {
                        DebugLog.e(ConfigStrings.get(""), ConfigStrings.get(""));
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                renderFloatingAd(position, list.get(0), startTime);
                            }
                        });
                    } else {
                        DebugLog.e(ConfigStrings.get(""), ConfigStrings.get(""));
                        StatReporter.report(position, (byte) 21, (byte) 1, (byte) 3, (byte) 1, 0, -2);
                    }
                }

                @Override
                public void onError(AdError2 error) {
                    DebugLog.e(ConfigStrings.get(""), ConfigStrings.get(""));
                    // A request error is reported with code 2, separate from the empty-list code
                    // -2.
                    StatReporter.report(position, (byte) 21, (byte) 1, (byte) 3, (byte) 1, 0, 2);
                }
            }, false);

            if (adData != null) {
                DebugLog.e(ConfigStrings.get(""), ConfigStrings.get(""));
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        renderFloatingAd(position, adData, startTime);
                    }
                }, 500);
            }
        }
    }

    /**
     * Always runs its work on the UI thread. It reports event 38 on the ad, renders it and swaps
     * the rendered view into rl_ad_container. Nothing is added when rendering yields no view or
     * the floating view is gone.
     */
    private void renderFloatingAd(final String position, final AdData ad, final long startTime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.reportEvent(38);
                AdRenderResult adRenderResult = AdManager.getInstance().renderAd(HomeActivity.this, ad, null, null);
                if (adRenderResult != null && adRenderResult.getView() != null) {
                    ViewGroup floatingView = FloatingView.get().getView();
                    if (floatingView == null) {
                        DebugLog.e(ConfigStrings.get(""), ConfigStrings.get(""));
                        return;
                    }
                    ViewGroup rlAdView = floatingView.findViewById(R.id.rl_ad_container);
                    // Clears the container first so that a second render of the same request
                    // replaces the first one.
                    rlAdView.removeAllViews();
                    rlAdView.addView(adRenderResult.getView());
                    adRenderResult.show();
                    DebugLog.e(ConfigStrings.get(""), ConfigStrings.get(""));
                    // Time from request start to display in ms, reported as the success latency.
                    int reqTime = (int) (System.currentTimeMillis() - startTime);
                    StatReporter.report(position, (byte) 21, (byte) 1, (byte) 4, (byte) 1, reqTime, 0);
                } else {
                    DebugLog.e(ConfigStrings.get(""), ConfigStrings.get(""));
                }
            }
        });
    }

    /**
     * 预加载广告
     */
    private void preloadAds() {
        // Registers the two preload placements with AdManager, with no listener for either.
        AdManager.getInstance().registerAdListener(AdPlacements.Placement.PRELOAD_PRIMARY, null);
        AdManager.getInstance().registerAdListener(AdPlacements.Placement.PRELOAD_SECONDARY, null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears the flag on return to the activity, so the onStart that follows can load the
        // commerce ad again.
        isLaunchingTask = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 开始请求悬浮广告
        loadFloatingAd();
        // Attached after loadFloatingAd, which may have just created the floating view.
        FloatingView.get().attach(this);
        // Only style three shows the Xiaoman entry; onStop detaches it and onDestroy removes it.
        if (AppStyleUtil.isStyleThree()) {
            showXiaomanEntry();
            FloatingViewManager.getInstance().attachToActivity(this);
        }
        // 上报首页启动
        int tab = 0;
        if (getIntent() != null) {
            tab = getIntent().getIntExtra(EXTRA_TAB, 0);
        }
        // The tab read from EXTRA_TAB is both reported and tracked under event 101.
        SystemInfoReport.report(tab);
        BaseTracker.getInstance().track(101, tab);

        MultiByteReport.report((byte) 1);

        // Runs on every start; isLaunchingTask, the switches and adRequesting decide whether
        // anything is requested.
        loadCommerceAd();
    }

    /**
     * 显示主页面
     */
    private void showMainFragment() {
        // Reuses the fragment if the field is already set. Each show method appends to the adapter
        // on every call, so each is called once, from onCreate.
        if (mainFragment == null) {
            mainFragment = (Fragment) ARouter.getInstance().build(ConfigStrings.get("")).navigation();
        }
        pagerAdapter.addFragment(mainFragment);
    }

    /**
     * 显示工具
     */
    private void showToolFragment() {
        if (toolFragment == null) {
            toolFragment = (Fragment) ARouter.getInstance().build(ConfigStrings.get("")).navigation();
        }
        pagerAdapter.addFragment(toolFragment);
    }

    /**
     * 显示我的
     */
    private void showMineFragment() {
        if (mineFragment == null) {
            mineFragment = (Fragment) ARouter.getInstance().build(ConfigStrings.get("")).navigation();
        }
        pagerAdapter.addFragment(mineFragment);
    }

    /**
     * 显示新闻资讯
     */
    private void showNewsFragment() {
        // News needs the feature switch before the cloud config is read.
        if (!FeatureSwitch.isEnabled()) {
            return;
        }

        // 样式三至样式六默认显示资讯
        boolean isStyleFourEnabled = AppStyleUtil.isStyleFour() || AppStyleUtil.isStyleFive() || AppStyleUtil.isStyleSix() || AppStyleUtil.isStyleThree();
        
        // 检查配置开关
        boolean showNewsAlways = DeepCloudConfig.getBooleanValue(1,ConfigStrings.get(""), ConfigStrings.get(""),
                isStyleFourEnabled);

        // The config default is true for styles three to six and false otherwise; the cloud value
        // overrides it.
        if (!showNewsAlways) {
            return;
        }

        // The news fragment comes from a service through ARouter and is not kept in a field.
        INewsService newsService = (INewsService) ARouter.getInstance().build(ConfigStrings.get("")).navigation();
        if (newsService != null) {
            Fragment newsFragment = newsService.getNewsFragment();
            if (newsFragment != null) {
                pagerAdapter.addFragment(newsFragment);
            }
        }
    }

    /**
     * 显示视频流
     */
    private void showVideoFragment() {
        if (videoFragment == null) {
            videoFragment = (Fragment) ARouter.getInstance().build(ConfigStrings.get("")).navigation();
        }
        pagerAdapter.addFragment(videoFragment);
    }

    /**
     * 显示壁纸
     */
    private void showWallpaperFragment() {
        if (wallpaperFragment == null) {
            wallpaperFragment = (Fragment) ARouter.getInstance().build(ConfigStrings.get(""))
                    .navigation();
        }
        pagerAdapter.addFragment(wallpaperFragment);
    }

    /**
     * 按云端配置显示对应页面
     */
    private void showCommerceFragment() {
        // The commerce page needs both the cloud boolean, which defaults to true, and a non-empty
        // host package string from config.
        boolean enabled = DeepCloudConfig.getBooleanValue(9, ConfigStrings.get(""),
                ConfigStrings.get(""), true);

        String hostPkgName = DeepCloudConfig.getStringValue(9, ConfigStrings.get(""),
                ConfigStrings.get(""), ConfigStrings.get(""));
        if (!enabled || StringUtils.isEmpty(hostPkgName)) {
            return;
        }

        if (commerceFragment == null) {
            commerceFragment = (Fragment) ARouter.getInstance().build(ConfigStrings.get("")).navigation();
        }
        pagerAdapter.addFragment(commerceFragment);
    }


    /**
     * 切换到指定的Tab
     */
    public void switchToTab(String adShowScene) {
        // Always jumps without animation to the position the adapter reports for key 1, whatever
        // the scene. The scene is passed only to HomeRouter, and only when the wallpaper fragment
        // exists.
        viewPager.setCurrentItem(pagerAdapter.getPositionOf(1), false);

        if (wallpaperFragment != null) {
            HomeRouter.getInstance().showWeather(wallpaperFragment, adShowScene);
        }
    }

    /**
     * 显示权限引导
     * @param scene 引导场景
     * @param requestCode 请求码
     */
    public void showPermissionGuide(int scene, int requestCode) {
        // The guide is shown when either stored value is 0 or the two are equal, and the current
        // process id is then saved as the guide value. Otherwise both are reset to 0, so the next
        // call takes the first branch. For example, guide 1234 with step 0 shows the guide, while
        // guide 1234 with step 5 resets.
        int currentPid = Process.myPid();
        int lastCleanStep = HomeState.getInstance().getCleanStep();
        int lastGuidePid = HomeState.getInstance().getGuidePid();

        // 检查是否需要显示引导
        if (lastGuidePid == 0 || lastCleanStep == 0 || lastGuidePid == lastCleanStep) {
            // 尝试显示权限引导
            boolean guideShown = PermissionGuideManager.getInstance().attachGuide(HomeActivity.this, scene);
            if (guideShown) {
                // A guide was attached, so it is shown with mode 2 and the caller's request code.
                PermissionGuideManager.getInstance().showGuideFromActivity(HomeActivity.this, getIntent(), 2, requestCode);
            } else if (AppStyleUtil.isStyleOne() || AppStyleUtil.isStyleTwo()) {
                // 如果没有权限引导，但需要显示壁纸通知
                showWallpaperDialog(null);
            }
            
            HomeState.getInstance().setGuidePid(currentPid);
        } else {
            HomeState.getInstance().setGuidePid(0);
            HomeState.getInstance().setCleanStep(0);
        }
    }

    /**
     * 显示壁纸对话框
     * @param callback 回调
     */
    public void showWallpaperDialog(WallpaperLauncher.WallpaperCallback callback) {
        // Before onCreate creates the launcher there is nothing to show.
        if (wallpaperManager == null) {
            return;
        }
        
        // Not shown while a pending navigation is stored.
        if (AppSettings.getInstance().hasPendingNavigation()) {
            return;
        }
        
        // 显示壁纸通知
        wallpaperManager.launch(this, callback, (byte) 1);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 19 goes to CleanPermissionGuide; styles one and two then offer the
        // wallpaper dialog.
        if (requestCode == 19) {
            CleanPermissionGuide.onRequestPermissionsResult(HomeActivity.this, permissions, grantResults);
            if (AppStyleUtil.isStyleOne() || AppStyleUtil.isStyleTwo()) {
                showWallpaperDialog(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to the wallpaper launcher before the request-code dispatch below.
        if (wallpaperManager != null) {
            wallpaperManager.onActivityResult(requestCode, resultCode, data);
        }
        DebugLog.i(ConfigStrings.get(""), ConfigStrings.get("") + requestCode + ConfigStrings.get("") + resultCode);

        // 110 reloads weather on the main page whatever the result code.
        if (requestCode == 110) {
            ((MainFragment) mainFragment).loadWeather();
            return;
        } else if (requestCode == 200) {
            DebugLog.i(ConfigStrings.get(""), ConfigStrings.get(""));
            // 200 retries the launch gate after 200 ms through mainHandler, so onDestroy cancels
            // it.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LaunchGate.getInstance().tryResumeLaunch(HomeActivity.this);
                }
            }, 200);
            return;
        } else if (requestCode == 112) {
            DebugLog.i(ConfigStrings.get(""), ConfigStrings.get(""));
            // 112 sets launch step 3 and does nothing else.
            LaunchGate.getInstance().setLaunchStep(3);
            return;
        }

        // Codes 103 and 104 act only on RESULT_OK and only when the main page is a MainFragment.
        if (resultCode == RESULT_OK && mainFragment != null && mainFragment instanceof MainFragment) {
            if (requestCode == 103) {
                ((MainFragment) mainFragment).startScan();
                return;
            }
            if (requestCode == 104) {
                ((MainFragment) mainFragment).clickCleanCard();
                return;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Detaches both floating views from this activity; onStart attaches them again.
        FloatingView.get().detach(this);
        FloatingViewManager.getInstance().detachFromActivity(this);
        KeepTaskOnepxActivity.launch(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Always false, so this check never consumes the key.
            if (hasPendingDialog()) {
                return true;
            }
            
            // 有待处理的权限请求时，重新发起权限请求
            if (handlePermissionRequest()) {
                return true;
            }
            
            // 插屏广告逻辑
            if (backPressEnabled) {
                // A second press within 2000 ms turns this branch off for good, shows commerce
                // slot 0 and consumes the key. For example, a press at T stamps firstBackPressTime
                // and a press at T+1500 shows the ad. A press at T+2500 would only restart the
                // window.
                if (firstBackPressTime != 0 && System.currentTimeMillis() - firstBackPressTime < 2000) {
                    backPressEnabled = false;
                    ICommerceProvider commerce = (ICommerceProvider) ARouter.getInstance().build(ConfigStrings.get("")).navigation();
                    if (commerce != null) {
                        commerce.show(0, false, 0, 0, new CommerceCallback() {
                            @Override
                            public void onDismiss() {

                            }
                        });
                    }
                    return true;
                } else {
                    firstBackPressTime = System.currentTimeMillis();
                    return true;
                }
            } else {
                // 退出程序逻辑
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    CardLauncher.show(this, getString(R.string.home_mainActicity_exitTips));
                    lastBackPressTime = System.currentTimeMillis();
                    showInterstitialAd(102);
                    return true;
                }
            }
        }
        // Other keys, and the back press that falls through, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回键拦截检查，当前不拦截
     * @return 始终返回false
     */
    private boolean hasPendingDialog() {
        return false;
    }

    /**
     * 处理待处理的权限请求
     * @return 是否处理了权限请求，true表示已处理权限请求
     */
    private boolean handlePermissionRequest() {
        if (PermissionRequester.isRequestPending()) {
            PermissionRequester.requestPermission(HomeActivity.this);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels all delayed commerce, launch and guide tasks so that none runs after
        // destruction.
        mainHandler.removeCallbacksAndMessages(null);

        FloatingView.get().remove();
        FloatingViewManager.getInstance().removeFloatingView();
        guideManager.destroy();
        // Pairs with registerHomeReceiver in onCreate.
        unregisterReceiver(homeReceiver);

        // 重置引导展示标记
        HomeState.getInstance().setGuideShown(false);
        HomeState.getInstance().setCleanStep(0);
        HomeState.getInstance().setGuidePid(0);
        
        // 重置FeatureState
        FeatureStateA.INSTANCE.reset();
        FeatureStateB.INSTANCE.reset();
        FeatureFlags.INSTANCE.reset();
        PermissionFlags.INSTANCE.reset();

        // Releases the stored interstitial result.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    private void registerHomeReceiver() {
        // On the broadcast the task moves to the back without finishing. moveTaskToBack(false)
        // acts only when this activity is the task root.
        homeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                moveTaskToBack(false);
            }
        };
        // The action string for the filter comes from ConfigStrings.
        registerReceiver(homeReceiver, new IntentFilter(ConfigStrings.get("")));
    }

    /**
     * 检查当前Tab是否为4
     * @return 当前Tab为4返回true，否则返回false
     */
    public boolean isOnMainTab() {
        // Before onCreate creates the controller, this reports false.
        if (tabController == null) {
            return false;
        }
        // Compares against the literal tab index 4.
        return tabController.getCurrentTab() == 4;
    }

    /**
     * 设置状态栏颜色
     * @param color 状态栏颜色
     */
    public void setStatusBarColor(int color) {
        StatusBarUtils.apply(this, rootLayout, color);
    }

    /**
     * 判断是否为壁纸样式
     * @return 是否为壁纸样式，true表示样式一或样式二
     */
    private boolean isWallpaperMode() {
        // The same style test that gates the interstitial load and show.
        return AppStyleUtil.isStyleOne() || AppStyleUtil.isStyleTwo();
    }

    /**
     * Set false at the start of each load and true only in onLoaded; a show does not clear it.
     */
    private boolean adLoaded = false;
    /**
     * True from the show call until onShown or onShowError; shouldShowAd refuses while it is set.
     */
    private boolean adShowing = false;
    /**
     * Counts shows per activity instance. Both loading and showing compare it with a cloud maximum
     * that defaults to 2.
     */
    private int adShowCount = 0;
    /**
     * Holds the last loaded result until showInterstitialAd shows it; onDestroy clears it.
     */
    private AdResult interstitialAd;

    /**
     * 加载插屏广告
     */
    public void loadInterstitialAd() {
        if (!FeatureSwitch.isEnabled()) {
            return;
        }
        DebugLog.d(ConfigStrings.get(""), ConfigStrings.get(""));

        // 检查是否为壁纸模式
        if (!isWallpaperMode()) {
            return;
        }

        // 检查广告次数限制
        int maxAdCount = DeepCloudConfig.getIntValue(9, ConfigStrings.get(""),
                ConfigStrings.get(""), 2);
        // With the default maximum of 2 and two counted shows, no further loads start.
        if (adShowCount >= maxAdCount) {
            DebugLog.d(ConfigStrings.get(""), ConfigStrings.get(""));
            return;
        }

        adLoaded = false;

        // Each stage sends a TwoFieldReport with first field 99 and a stage-specific second field:
        // 2 on request, 3 on load and 6 on load error.
        AdManager.getDisplayHelper().loadAndShow(this,
                AdPlacements.Placement.interstitialPlacement(),
                new AdLoadListener() {
                    @Override
                    public void onLoadError(int errorCode, String errorMsg) {
                        DebugLog.d(ConfigStrings.get(""), ConfigStrings.get("") + errorCode + ConfigStrings.get("") + errorMsg);
                        adLoaded = false;
                        new TwoFieldReport().putSecond((byte)6).putFirst((byte)99).send();
                    }

                    @Override
                    public void onLoaded(AdResult ad) {
                        DebugLog.d(ConfigStrings.get(""), ConfigStrings.get(""));
                        interstitialAd = ad;
                        adLoaded = true;
                        new TwoFieldReport().putSecond((byte)3).putFirst((byte)99).send();
                        // 广告加载成功后不立即展示，等待触发时机
                    }
                });
        new TwoFieldReport().putSecond((byte)2).putFirst((byte)99).send();

    }

    /**
     * 显示插屏广告
     * @param triggerType 触发类型：102-按返回键退出时
     */
    public void showInterstitialAd(int triggerType) {
        // Uses the same gates as loading: the feature switch, then wallpaper mode, then
        // shouldShowAd.
        if (!FeatureSwitch.isEnabled()) {
            return;
        }
        // 检查是否为壁纸模式
        if (!isWallpaperMode()) {
            return;
        }

        // 检查广告展示条件
        if (!shouldShowAd(triggerType)) {
            return;
        }

        // shouldShowAd already required adLoaded; this check makes sure there is a stored result
        // to show.
        if(interstitialAd != null) {
            adShowing = true;

            AdManager.getDisplayHelper().show(this, interstitialAd, new AdShowListener() {
                @Override

                public void onShowError(int code,String errorMsg) {
                    DebugLog.d(ConfigStrings.get(""), ConfigStrings.get("") + code + ConfigStrings.get("") + errorMsg);
                    adShowing = false;
                    new TwoFieldReport().putSecond((byte)8).putFirst((byte)99).send();
                }

                @Override
                public void onShown() {
                    adShowing = false;
                    // Each successful show counts toward the per-instance maximum.
                    adShowCount++;
                    DebugLog.d(ConfigStrings.get(""), ConfigStrings.get("") + adShowCount);
                    new TwoFieldReport().putSecond((byte)4).putFirst((byte)99).send();
                }

                @Override

                public void onClicked() {
                    DebugLog.d(ConfigStrings.get(""), ConfigStrings.get(""));
                    new TwoFieldReport().putSecond((byte)5).putFirst((byte)99).send();
                }
                @Override
                public void onDismissed() {
                    DebugLog.d(ConfigStrings.get(""), ConfigStrings.get(""));
                    // 触发类型为101时，广告关闭后加载下一次广告
                    if (triggerType == 101) {
                        loadInterstitialAd();
                    }
                }

                @Override
                public void onVideoComplete() {
                    DebugLog.d(ConfigStrings.get(""), ConfigStrings.get(""));
                    new TwoFieldReport().putSecond((byte)7).putFirst((byte)99).send();
                }
                @Override
                public void onExposed() {
                    DebugLog.d(ConfigStrings.get(""), ConfigStrings.get(""));
                }
            });
        }
    }

    /**
     * 检查是否应该展示广告
     * @param triggerType 触发类型：101（默认30%概率），102（默认70%概率）
     * @return 是否应该展示广告
     */
    private boolean shouldShowAd(int triggerType) {
        // Checks in order: the maximum, a pending permission request, the loaded flag, the showing
        // flag, then a random roll from 0 to 99, where a roll below the probability passes. For
        // example, with the default 70 for type 102, roll 69 shows and roll 70 does not. Other
        // trigger types skip the roll and pass.
        DebugLog.d(ConfigStrings.get(""), ConfigStrings.get("") + triggerType);
        // 检查广告次数限制
        int maxAdCount = DeepCloudConfig.getIntValue(9, ConfigStrings.get(""),
                ConfigStrings.get(""), 2);
        if (adShowCount >= maxAdCount) {
            DebugLog.d(ConfigStrings.get(""), ConfigStrings.get(""));
            return false;
        }

        // 检查是否在权限申请流程中
        if (PermissionRequester.isRequestPending()) {
            DebugLog.d(ConfigStrings.get(""), ConfigStrings.get(""));
            return false;
        }

        // 检查广告是否已加载
        if (!adLoaded) {
            DebugLog.d(ConfigStrings.get(""), ConfigStrings.get(""));
            return false;
        }

        // 检查是否已经在展示广告
        if (adShowing) {
            DebugLog.d(ConfigStrings.get(""), ConfigStrings.get(""));
            return false;
        }

        // 根据触发类型计算展示概率
        int random = new Random().nextInt(100);
        if (triggerType == 101) {
            // 默认30%展示概率
            int probability = DeepCloudConfig.getIntValue(9, ConfigStrings.get(""),
                    ConfigStrings.get(""), 30);
            if (random >= probability) {
                DebugLog.d(ConfigStrings.get(""), ConfigStrings.get("") + probability + ConfigStrings.get("") + random);
                return false;
            }
            // A passing roll is reported with first field 1 for type 101 and 2 for type 102.
            new TwoFieldReport().putSecond((byte)1).putFirst((byte)1).send();
        } else if (triggerType == 102) {
            // 退出时，默认70%展示概率
            int probability = DeepCloudConfig.getIntValue(9, ConfigStrings.get(""),
                    ConfigStrings.get(""), 70);
            if (random >= probability) {
                DebugLog.d(ConfigStrings.get(""), ConfigStrings.get("") + probability + ConfigStrings.get("") + random);
                return false;
            }
            new TwoFieldReport().putSecond((byte)1).putFirst((byte)2).send();
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each resume may post another delayed launch attempt.
        bindHomeScene();

        // 检查overlay权限
        checkOverlayPermission();
    }

    /**
     * 检查overlay权限并显示
     */
    private void checkOverlayPermission() {
        // Shown only when a request was recorded and the permission check passes. The request is
        // then cleared, so it shows once per request, and onPause hides it.
        if (AppSettings.getInstance().isOverlayRequested() && OverlayPermission.checkPermission(HomeActivity.this)) {
            OverlayPermission.show();
            AppSettings.getInstance().clearOverlayRequest();

            if (AppStyleUtil.isStyleFour()) {
                new StatEventBuilder().setType((byte) 4).report();
            }
        }
    }

    private void bindHomeScene() {
        // When launch is skipped, guide 10 shows at once. Otherwise tryLaunch runs after 500 ms
        // and the guide shows only if it returns false.
        if (LaunchGate.getInstance().shouldSkipLaunch()) {
            guideManager.showGuide(HomeActivity.this, 10);
        } else {
            // 延迟尝试启动流程，未启动则显示引导
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!LaunchGate.getInstance().tryLaunch(HomeActivity.this))
                    guideManager.showGuide(HomeActivity.this, 10);
                }
            }, 500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the guide and hides the overlay; onResume shows the guide again and runs the
        // overlay check again.
        guideManager.pause();
        OverlayPermission.hide();
    }

    /**
     * A public method that takes a single View, which is the shape a layout onClick handler needs.
     * It starts DownService with an explicit intent.
     */
    public void downApk(View view) {
        Log.i(ConfigStrings.get(""), ConfigStrings.get(""));
        startService(new Intent(this, DownService.class));
    }
}
