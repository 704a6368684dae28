/*
 * Builds the home tab. It picks a visual style, fills a RecyclerView with cards from the matching
 * style provider and adds a clickable header. Header, list and guide actions are routed to scans,
 * cleaning pages, CPU cooling or permission prompts. onCreate fixes the style before onCreateView
 * runs, and initViews must create the cards and adapter before setupList attaches them, while
 * setupHeader supplies the header that card clicks and state refreshes need. onResume refreshes
 * the header from HeaderState and redraws the list, onActivityCreated starts notification and
 * popup services after a delay on a background thread, and onDestroy clears the guide and display
 * state.
 */
package com.special.home.card;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.special.base.application.BaseApplication;
import com.special.common.card.CardGuard;
import com.special.common.newmain.annotation.MainFuncType;
import com.special.common.settings.AppSettings;
import com.special.common.style.AppStyleUtil;
import com.special.concurrent.executor.BackgroundExecutor;
import com.special.connector.app.IAppCfgProvider;
import com.special.connector.cpu.ICpuPovider;
import com.special.connector.interfaces.INotificationToolService;
import com.special.connector.interfaces.IPopupToolService;
import com.special.connector.interfaces.IWallpaperService;
import com.special.connector.weather.WeatherCallback;
import com.special.connector.weather.bean.WeatherBean;
import com.special.home.HomeActivity;
import com.special.home.R;
import com.special.home.StringDecoder;
import com.special.home.card.annotation.MainListItemType;
import com.special.home.card.headerview.HeaderClickListener;
import com.special.home.card.headerview.HeaderState;
import com.special.home.card.headerview.NewMainHeaderView;
import com.special.home.card.item.CleanCard;
import com.special.home.card.item.ListItemCard;
import com.special.home.card.item.NoopCard;
import com.special.home.card.item.WeatherCard;
import com.special.home.card.ui.BaseAdapter;
import com.special.home.card.ui.style.StyleProvider;
import com.special.home.card.ui.style2.Style2Provider;
import com.special.home.card.ui.style3.Style3Provider;
import com.special.home.card.ui.style4.Style4Provider;
import com.special.home.card.ui.style5.Style5Provider;
import com.special.home.card.ui.style6.Style6Provider;
import com.special.home.card.view.MainPageAutoScaleLayout;
import com.special.home.card.weather.WeatherLoader;
import com.special.home.guide.GuideManager;
import com.special.home.provider.HomeRouter;
import com.special.home.report.ByteReport;
import com.special.home.report.MultiByteReport;
import com.special.home.report.SimpleReport;
import com.special.home.settings.HomeSettings;
import com.special.home.settings.StatusSettings;
import com.special.utils.LogUtil;

import java.util.List;

/**
 * 首页Fragment
 */
@Route(path = "/home/MainFragment")
public class MainFragment extends BaseMainFragment {


    public static final String TAG = StringDecoder.decode("");

    private CoordinatorLayout rootLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageView titleBgImage;
    /**
     * Created by the style provider in initCardStyle together with cards; setupList attaches it to
     * mainList, so it is null until initViews has run.
     */
    private BaseAdapter adapter;
    private RecyclerView mainList;
    /** 标题文字 */
    private TextView titleText;
    /** 顶部布局 */
    private RelativeLayout headerLayout;

    /**
     * Stays null when HeaderState.createView returns nothing for the style; clickCardByType,
     * onResume and the header-state methods check for that before using it.
     */
    private NewMainHeaderView headerView;
    private MainPageAutoScaleLayout headerMainLayout;
    /** 提示文本 */
    private TextView promptText;
    /** 扫帚图标 */
    private ImageView broomIcon;
    /** Card列表 */
    private List<ListItemCard> cards;
    /**
     * Selects which style provider builds the cards and adapter and which header variant
     * HeaderState creates; onCreate replaces this initial value through initStyle.
     */
    public int style = 3;

    @Override
    public int getTabIndex() {
        return 4;
    }

    /**
     * The style is chosen here, before onCreateView, because initCardStyle and
     * HeaderState.createView both read it. The guide listener field is already set at this point,
     * since field initializers run during construction.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStyle();
        GuideManager.setListener(guideListener);
    }

    /**
     * Maps the app style onto this fragment's style number: STYLE_TWO gives 2, STYLE_FOUR gives 6,
     * and every other value gives 1, so styles 3 to 5 are never chosen here.
     */
    private void initStyle() {
        switch (AppStyleUtil.getStyle()) {
            case AppStyleUtil.STYLE_TWO:
                style = 2;
                break;
            case AppStyleUtil.STYLE_FOUR:
                style = 6;
                break;
            default:
                style = 1;
                break;
        }

    }

    /**
     * Inflates without attaching to the container, builds the views, then asks for weather;
     * loadWeather comes last because its callback scans the cards that initViews creates.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootLayout = (CoordinatorLayout) inflater.inflate(R.layout.layout_main_fragment, container, false);

        initViews(rootLayout);

        loadWeather();

        return rootLayout;
    }

    /** 初始化 View */
    private void initViews(CoordinatorLayout rootView) {
        // The views are looked up before initCards because initCardStyle sets titleText's color
        // and passes mainList to the adapter factory.
        mainList = rootView.findViewById(R.id.main_list);
        collapsingToolbar = rootView.findViewById(R.id.collapsingToolbarLayout);
        titleText = rootView.findViewById(R.id.tv_main_head_title);
        titleBgImage = rootView.findViewById(R.id.title_bar_background_view);
        headerLayout = rootView.findViewById(R.id.main_head_layout);

        // Cards and adapter must exist before setupList attaches the adapter to the list.
        initCards();
        setupHeader(rootView);
        setupList();

        // The permission guide with request code 0 is shown on every launch after the first; on
        // the first launch nothing is prompted here.
        if (!AppSettings.getInstance().isFirstLaunch()) {
            showPermissionGuide(0);
        }

        initWallpaper();
    }

    /**
     * Resolves the wallpaper service through ARouter and starts it; a null navigation result is
     * skipped.
     */
    private void initWallpaper() {
        IWallpaperService wallpaperService = (IWallpaperService)
                ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        if (wallpaperService != null) {
            wallpaperService.start();
        }
    }

    /** 初始化 HeaderView */
    private void setupHeader(CoordinatorLayout rootView) {
        titleText.setText(getAppTitle());

        // The header view depends on style; when it is null the method returns early and every
        // header-derived field stays null.
        headerView = HeaderState.createView(getActivity(), style);
        if (headerView == null) {
            return;
        }
        headerLayout.removeAllViews();
        headerLayout.addView(headerView);

        setupHeaderClicks();

        headerMainLayout = headerView.findViewById(R.id.header_main_layout);
        headerMainLayout.setScale(0.5f, 0, 0.9f);

        promptText = headerView.findViewById(R.id.prompt_text);
        broomIcon = headerView.findViewById(R.id.ic_broom);
        // Runs after promptText and broomIcon are looked up, because it touches both.
        clearShadows();


        headerView.setHeaderBgView(rootView);
        headerView.setTitleBgImageView(titleBgImage);
        // The header reports a drawable resource id, which becomes the collapsing toolbar's
        // content scrim.
        headerView.setHeaderClickListener(new HeaderClickListener() {
            @Override
            public void onHeaderClick(int resId) {
                collapsingToolbar.setContentScrim(getResources().getDrawable(resId));
            }
        });
    }

    /**
     * Asks the app config provider for the name; when no provider resolves, the title is an empty
     * string.
     */
    private String getAppTitle() {
        IAppCfgProvider provider = (IAppCfgProvider) ARouter.getInstance()
                .build(StringDecoder.decode(""))
                .navigation();
        if (provider != null) {
            return provider.getAppName(getContext());
        }
        return "";
    }

    /**
     * The guard checks broomIcon alone, so titleText and promptText must be found whenever it is
     * non-null. A radius of 0 in setShadowLayer removes the text shadow.
     */
    private void clearShadows() {
        if (broomIcon == null) {
            return;
        }
        broomIcon.setVisibility(View.VISIBLE);
        titleText.setShadowLayer(0, 0, 0, 0);
        promptText.setShadowLayer(0, 0, 0, 0);
    }

    /** 初始化列表 */
    private void setupList() {
        // The adapter from initCardStyle is attached first, then the listener that turns item
        // events into read marks, navigation and reports.
        mainList.setAdapter(adapter);
        adapter.setListener(new MineItemListener() {

            public void onItemClick(View view, int position) {
                // Tapping any item hides that card through markCardRead.
                markCardRead(position);
            }

            @Override
            public void onMoreClick() {
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .navigation();
                // Both routes open a page and then send a report that differs in its second byte:
                // 10 for more and 11 for refresh.
                MultiByteReport.report((byte) 2, (byte) 10);
            }

            @Override
            public void onRefresh() {
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .navigation();
                MultiByteReport.report((byte) 2, (byte) 11);
            }

            @Override
            public boolean onItemLongClick(int position) {
                // The bounds check keeps a stale position from throwing; for position 5 with four
                // cards it returns false and the long press is not consumed.
                if (cards == null || position >= cards.size()) {
                    return false;
                }

                // Only clean cards need permissions here. If either of the two checks fails, the
                // guide opens with request code 1 and true consumes the long press; granted
                // permissions or other card types fall through to false.
                if (cards.get(position) instanceof CleanCard) {
                    boolean firstMissing = ContextCompat.checkSelfPermission(context, StringDecoder.decode(""))
                            != PackageManager.PERMISSION_GRANTED;
                    boolean secondMissing = ContextCompat.checkSelfPermission(context, StringDecoder.decode(""))
                            != PackageManager.PERMISSION_GRANTED;
                    if (firstMissing || secondMissing) {
                        // 缺少权限
                        showPermissionGuide(1);
                        return true;
                    }
                }

                return false;
            }

        });

        // Posted so the logging runs from the view's message queue after the current setup pass
        // rather than inside initViews.
        mainList.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(StringDecoder.decode(""), StringDecoder.decode(""));
                logDebugInfo();
            }
        });
    }

    /** 设置顶部点击事件 */
    private void setupHeaderClicks() {
        // One listener serves both the junk button and the broom, so both go through
        // handleMainClick's state dispatch.
        View.OnClickListener headerClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                handleMainClick();
            }

        };
        headerView.setOnJunkBtnClickListener(headerClickListener);
        headerView.setOnBroomClickListener(headerClickListener);
    }

    /** 加载天气 */
    public void loadWeather() {
        // Weather is loaded only in the clean style; other styles get no callback and no weather
        // binding.
        if (!AppStyleUtil.isCleanStyle()) {
            return;
        }
        WeatherLoader.loadWeather(new WeatherCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean data) {
                LogUtil.i(StringDecoder.decode(""), StringDecoder.decode("") + data);
                // updateWeather walks cards, which initViews has already filled before
                // onCreateView calls loadWeather; a failure is only logged.
                updateWeather(data);
            }

            @Override
            public void onFailure(int error, String msg) {
                LogUtil.e(StringDecoder.decode(""), StringDecoder.decode("") + msg);
            }
        });
    }

    /** 处理主点击 */
    private void handleMainClick() {
        // Dispatches on the shared HeaderState.state. The values 122, 124, 126 and 127 open CPU
        // cooling, and the listed values from 128 to 139 go to openJunkClean. Any other state, for
        // example 123 or 134, starts a scan only when both permissions are granted and otherwise
        // shows the guide with request code 0.
        switch (HeaderState.state) {
            case 122:
            case 124:
            case 126:
            case 127:
                openCpuCool();
                break;
            case 128:
            case 130:
            case 132:
            case 133:
            case 135:
            case 137:
            case 138:
            case 139:
                openJunkClean();
                break;
            default:
                // The nested checks require both permissions; the return skips the guide call that
                // follows.
                if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(""))
                        == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(""))
                            == PackageManager.PERMISSION_GRANTED) {
                        startScan();
                        return;
                    }
                }
                // 权限不足
                showPermissionGuide(0);
                break;
        }

    }

    /**
     * Navigates through HomeRouter to the Wi-Fi page, then sends a simple report.
     */
    private void openJunkClean() {
        LogUtil.d(TAG, StringDecoder.decode(""));

        HomeRouter.getInstance().openWifiPage();
        SimpleReport.send((byte) 16, (byte) 2);

    }

    /** 开启垃圾清理 */
    public void startScan() {
        // recordScanAndOpen stores the scan time and opens the clean flow; two reports follow.
        LogUtil.d(TAG, StringDecoder.decode(""));
        recordScanAndOpen();
        SimpleReport.send((byte) 5, (byte) 2);
        MultiByteReport.report((byte) 2, (byte) 1, (byte) 2);

    }

    /**
     * Only the first CleanCard in list order is clicked and marked read; with a null or empty
     * list, or no clean card, nothing happens. getSafeActivity() is passed through as is, so the
     * card gets null when the host is gone or finishing.
     */
    public void clickCleanCard() {
        if (cards != null && !cards.isEmpty()) {
            for (int i = 0; i < cards.size(); i++) {
                ListItemCard item = cards.get(i);
                if (item instanceof CleanCard) {
                    item.onClick(getSafeActivity(), headerView);
                    markCardRead(i);
                    return;
                }
            }
        }
    }

    /** 开启CPU降温 */
    private void openCpuCool() {
        // Resolves the CPU provider, opens it with the argument 100, then reports.
        LogUtil.d(TAG, StringDecoder.decode(""));
        ((ICpuPovider) ARouter.getInstance().build(StringDecoder.decode("")).navigation())
                .open(getContext(), 100);
        SimpleReport.send((byte) 12, (byte) 2);
    }

    /**
     * The header is refreshed on each resume. In cooling state updateHeaderState makes a time
     * check; otherwise setHeaderIdle shows normal and clears flag D. The adapter then redraws
     * every card, which picks up hidden flags set while the fragment was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 刷新标题状态
        if (headerView != null) {
            StatusSettings settings = StatusSettings.getInstance();
            if (HeaderState.isCooling()) {
                updateHeaderState(settings);
            } else {
                setHeaderIdle(settings);
            }
        }

        // 刷新列表
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        LogUtil.e(TAG, StringDecoder.decode(""));
        logDebugInfo();
    }

    /**
     * Resets the display state to 0, 0 and resets GuideManager, pairing with the listener set in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppSettings.getInstance().setDisplayState(0, 0);

        GuideManager.reset();
    }

    /** 刷新标题状态 */
    private void updateHeaderState(StatusSettings sp) {
        if (headerView == null) {
            return;
        }
        // A last scan time of 0 means no scan yet, so the header shows normal; otherwise the
        // elapsed milliseconds decide between cooling and normal.
        long lastScanTs = HeaderState.getLastScanTime();
        if (lastScanTs == 0) {
            // 尚未执行过扫描
            headerView.setNormalState(headerLayout);
        } else {
            long delta = System.currentTimeMillis() - lastScanTs;
            updateCoolingState(delta);
        }
    }

    /** 更新冷却状态 */
    private void updateCoolingState(long sinceCpuScan) {
        if (headerView == null) {
            return;
        }
        // Strictly below the threshold means cooling. If the threshold were 60000, 30000 ms
        // elapsed would show cooling, while exactly 60000 would show normal.
        if (sinceCpuScan < HeaderState.getCoolingThreshold()) {
            headerView.setCoolingState(headerLayout);
        } else {
            headerView.setNormalState(headerLayout);
        }
    }

    /**
     * 设置闲置状态
     *
     * @param sp 设置项
     */
    private void setHeaderIdle(StatusSettings sp) {
        if (headerView == null) {
            return;
        }
        // Besides showing the normal header, this clears flag D in StatusSettings on every resume
        // that is not in cooling state.
        headerView.setNormalState(headerLayout);
        sp.setFlagD(false);
    }

    /** 延迟准备服务 */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (rootLayout != null) {
            // Delays initServices by 500 ms on the root view's queue; if onCreateView produced no
            // root view, services are never started from here.
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initServices();
                }
            }, 500);
        }
    }

    /** 记录扫描且跳转 */
    private void recordScanAndOpen() {
        LogUtil.d(TAG, StringDecoder.decode(""));
        // Stores the scan time before navigating, then starts the clean flow and its first step,
        // in that order.
        AppSettings.getInstance().setLastScanTime(System.currentTimeMillis());
        HomeRouter.getInstance().startClean(getActivity());
        HomeRouter.getInstance().openFlowStepOne();
    }

    /** 标注卡片已读 */
    private void markCardRead(int position) {
        // The position must index cards, since there is no bounds check here. Only a card not yet
        // hidden is changed, so a second tap on the same card does nothing; the list is handed
        // back to the adapter and just that row is redrawn.
        ListItemCard newCard = cards.get(position);
        if (!newCard.isHidden()) {
            newCard.setHidden(true);
            adapter.setItems(cards);
            adapter.notifyItemChanged(position);
        }
    }

    private void initCards() {
        // CardGuard is initialized before the style provider builds the cards.
        CardGuard.init();

        initCardStyle();

        // An empty card list gets no footer, so the list stays empty instead of showing only a
        // footer.
        if (cards.isEmpty()) {
            return;
        }
        addFooterCard(cards);
    }

    private void initCardStyle() {
        // Each case initializes one style provider, sets a white or black title color, and takes
        // both cards and adapter from that same provider so they stay paired; style 1 and any
        // unknown value use the base StyleProvider.
        switch (style) {
            case 2:
                Style2Provider.getInstance().init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_title_color_white));
                cards = Style2Provider.getInstance().getCards();
                adapter = Style2Provider.getInstance().createAdapter(cards, mainList);
                break;
            case 3:
                Style3Provider.getInstance().init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_color_color_black));
                cards = Style3Provider.getInstance().getCards();
                adapter = Style3Provider.getInstance().createAdapter(cards, mainList);
                break;
            case 4:
                Style4Provider.getInstance().init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_title_color_white));
                cards = Style4Provider.getInstance().getCards();
                adapter = Style4Provider.getInstance().createAdapter(cards, mainList);
                break;
            case 5:
                Style5Provider.getInstance().init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_color_color_black));
                cards = Style5Provider.getInstance().getCards();
                adapter = Style5Provider.getInstance().createAdapter(cards, mainList);
                break;
            case 6:
                Style6Provider.getInstance().init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_color_color_black));
                cards = Style6Provider.getInstance().getCards();
                adapter = Style6Provider.getInstance().createAdapter(cards, mainList);
                break;
            case 1:
            default:
                StyleProvider.getInstance().init(getActivity());
                titleText.setTextColor(getResources().getColor(R.color.main_bg_title_color_white));
                cards = StyleProvider.getInstance().getCards();
                adapter = StyleProvider.getInstance().createAdapter(cards, mainList);
                break;
        }

    }

    /** 添加底部卡片 */
    private void addFooterCard(List<ListItemCard> cards) {
        // Appends a NoopCard typed FOOTER to the end of the list from getCards for every style
        // except 6, which gets no footer.
        if (style != 6) {
            ListItemCard card = new NoopCard();
            card.setListItemType(MainListItemType.FOOTER);
            cards.add(card);
        }
    }

    @Override
    public String getTabTitle() {
        // The clean style picks the clean tab title; every other style gets the default home tab
        // title.
        if (AppStyleUtil.isCleanStyle()) {
            return BaseApplication.getContext().
                    getString(R.string.home_main_clean_tab);
        }
        return BaseApplication.getContext().
                getString(R.string.home_main_tab);

    }

    @Override
    public Drawable getSelectedIcon() {
        // The clean style uses the clean tab icons, as does getUnselectedIcon; other styles use
        // the home icons.
        if (AppStyleUtil.isCleanStyle()) {
            return ResourcesCompat.getDrawable(BaseApplication.getContext().getResources(),
                    R.drawable.tab_clean_selected, BaseApplication.getContext().getTheme());

        }
        return ResourcesCompat.getDrawable(BaseApplication.getContext().getResources(),
                R.drawable.home_tab_home_selected, BaseApplication.getContext().getTheme());

    }

    @Override
    public Drawable getUnselectedIcon() {
        if (AppStyleUtil.isCleanStyle()) {
            return ResourcesCompat.getDrawable(BaseApplication.getContext().getResources(),
                    R.drawable.tab_clean_unselected, BaseApplication.getContext().getTheme());
        }

        return ResourcesCompat.getDrawable(BaseApplication.getContext().getResources(),
                R.drawable.home_tab_home, BaseApplication.getContext().getTheme());
    }

    @Override
    public void onTabVisibilityChanged(boolean hidden) {
        // Only logs the visibility flag; no views or cards change.
        LogUtil.d(TAG, StringDecoder.decode("") + hidden);
    }

    /** 初始化服务 */
    private void initServices() {
        // Runs on BackgroundExecutor. The notification service is initialized with the context and
        // started, and the popup service is initialized, each only when it resolves. An exception
        // is printed and stops the remaining steps, so a failure in the notification service skips
        // the popup service.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    INotificationToolService notificationService = (INotificationToolService)
                            ARouter.getInstance().build(StringDecoder.decode(""))
                                    .navigation();
                    if (notificationService != null) {
                        notificationService.init(getContext());
                        notificationService.start();
                    }

                    IPopupToolService popupService = (IPopupToolService)
                            ARouter.getInstance().build(StringDecoder.decode(""))
                                    .navigation();
                    if (popupService != null) {
                        popupService.init();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** 输出调试消息 */
    public void logDebugInfo() {
        // Reads only the guide-shown flag from HomeSettings and writes it to both loggers.
        HomeSettings setting = HomeSettings.getInstance();

        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + setting.isGuideShown()
                + StringDecoder.decode("") + setting.isGuideShown());
        LogUtil.e(TAG, StringDecoder.decode("") + setting.isGuideShown());
    }

    /** 按顶部状态点击对应卡片 */
    private void clickCardByState() {
        // Uses the same first state group as handleMainClick, 122, 124, 126 and 127, to click the
        // card of function type 2; every other state, including 128 to 139, clicks type 10.
        switch (HeaderState.state) {
            case 122:
            case 124:
            case 126:
            case 127:
                clickCardByType(2);
                return;
            default:
                clickCardByType(10);
                return;
        }
    }

    /** 调用父Activity的方法显示权限引导 */
    private void showPermissionGuide(int requestCode) {
        // Only a HomeActivity host shows the guide, always with first argument 2; a detached
        // fragment or another host does nothing. Request code 0 comes from the header and launch
        // paths, and 1 from long-pressing a clean card.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showPermissionGuide(2, requestCode);
        }
    }

    /**
     * Button type 1 runs the same dispatch as a header click; any other button clicks the card
     * chosen by clickCardByState. Each path sends its own report, and the guide is reset after
     * either.
     */
    private final GuideManager.GuideListener guideListener = new GuideManager.GuideListener() {
        @Override
        public void onGuideAction(int buttonType) {
            if (buttonType != 1) {
                clickCardByState();
                ByteReport.report((byte) 2, (byte) 6, (byte) 0);
            } else {
                handleMainClick();
                ByteReport.report((byte) 2, (byte) 5, (byte) 0);
            }
            GuideManager.reset();
        }
    };


    /**
     * Returns null when the fragment is detached or the activity is finishing, so callers can skip
     * acting on a dying host.
     */
    public Activity getSafeActivity() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    /** 根据类型，点击主页卡片 */
    public void clickCardByType(@MainFuncType int cardType) {
        // Requires cards, a header and a live activity. The first non-null card whose function
        // type matches is clicked and the loop ends, so any later cards with the same type are
        // ignored.
        if (cards == null || cards.isEmpty()) {
            return;
        }
        if (headerView == null) {
            return;
        }

        if (getSafeActivity() == null) {
            return;
        }
        for (ListItemCard card : cards) {
            if (card != null && card.getFuncType() == cardType) {
                card.onClick(getSafeActivity(), headerView);
                return;
            }
        }
    }

    /** 绑定天气数据 */
    private void updateWeather(WeatherBean result) {
        // Function type 14 selects the card that is cast to WeatherCard; only the first match is
        // bound and the whole list redrawn. Without such a card the data is dropped without any
        // log.
        for (ListItemCard card : cards) {
            if (card.getFuncType() == 14) {
                ((WeatherCard) card).bindWeather(result);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
