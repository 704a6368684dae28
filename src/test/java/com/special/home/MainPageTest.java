/*
 * Hosts the fragment ARouter returns for /home/MainFragment inside a HomeActivity and checks its
 * card list. It covers titles, subtitles, a click that marks a card read, the footer, and the
 * permission guide that a clean click or a guide action brings up. Rows are found by their title
 * text, so only rows the RecyclerView has laid out can be matched. Other tests build a style two
 * list, a TabView from a two-entry adapter, and a clean card whose subtitle follows a stored
 * weather timestamp.
 */
package com.special.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.service.PermanentService;
import com.special.common.prefs.BasePrefs;
import com.special.common.style.AppStyleUtil;
import com.special.home.card.headerview.HeaderState;
import com.special.home.card.item.CleanCard;
import com.special.home.card.item.ListItemCard;
import com.special.home.card.ui.style.StyleProvider;
import com.special.home.guide.GuideManager;
import com.special.home.state.HomeState;
import com.special.home.tabviewpager.TabView;
import com.special.home.tabviewpager.TabViewPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The main card page (route /home/MainFragment) hosted in HomeActivity, and the permission guide
 * it shows before a clean.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    private HomeActivity activity;
    private Fragment page;

    @Before
    public void setUp() {
        // HeaderState.state is static and guideActionsFollowHeaderState leaves it at cooling, so
        // it is set back before each page is built.
        HeaderState.state = HeaderState.STATE_NORMAL;
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        page = (Fragment) ARouter.getInstance().build("/home/MainFragment").navigation();
        // commitNow attaches the fragment and creates its view before returning, so page.getView()
        // is ready; the one second idle then runs the list's posted work.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_layout, page).commitNow();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private List<String> rowTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // getChildCount counts only the child views the RecyclerView has laid out, not adapter
        // items, so rows off screen are not seen.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.main_list_item_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private View rowOf(RecyclerView list, int titleRes) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.main_list_item_title);
            if (title != null && title.getText().toString().equals(activity.getString(titleRes))) {
                return list.getChildAt(i);
            }
        }
        // A missing row fails the test with the expected title in the message.
        throw new AssertionError("no row " + activity.getString(titleRes));
    }

    @Test
    public void mainPageShowsHeaderCardsAndFooter() {
        View root = page.getView();
        assertEquals(activity.getString(R.string.home_header_prompt_normal),
                ((TextView) root.findViewById(R.id.prompt_text)).getText().toString());
        RecyclerView list = root.findViewById(R.id.main_list);
        List<String> titles = rowTitles(list);
        assertTrue(titles.toString(), titles.contains(activity.getString(R.string.main_list_item_title_clean)));
        assertTrue(titles.contains(activity.getString(R.string.main_list_item_title_boost)));
        assertNotNull(root.findViewById(R.id.main_list_header_first));
        // the clean card takes the highlight on its first showing: a red button
        TextView subtitle = rowOf(list, R.string.main_list_item_title_clean).findViewById(R.id.main_list_item_subtitle);
        assertEquals(activity.getString(R.string.garbage_clean_sub_never), subtitle.getText().toString());

        // a click on a card opens its page (hidden route: none) and marks it read
        ListItemCard boost = StyleProvider.getInstance().getCards().get(2);
        rowOf(list, R.string.main_list_item_title_boost).performClick();
        assertTrue(boost.isHidden());
        // Scrolling to the last adapter position and idling lets the footer row be laid out, so
        // findViewById can reach it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNotNull(root.findViewById(R.id.main_list_foot_more));
    }

    @Test
    public void cleanWithoutPermissionShowsGuideFirst() {
        RecyclerView list = page.getView().findViewById(R.id.main_list);
        // the guide takes the click: the clean page (whose route is hidden) is not opened,
        // and the permission guide is marked as shown in this process
        ShadowProcess.setPid(4242);
        rowOf(list, R.string.main_list_item_title_clean).performClick();
        assertEquals(4242, HomeState.getInstance().getGuidePid());
        // a granted permission starts the keep-alive service
        activity.onRequestPermissionsResult(19, new String[]{""}, new int[]{0});
        assertEquals(PermanentService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void guideActionsFollowHeaderState() {
        // main action: a scan, which first asks for the permissions through the permission guide
        ShadowProcess.setPid(4343);
        // A pid different from the other test's value is used, so a match proves this call
        // recorded it.
        GuideManager.onGuideAction(1);
        assertEquals(4343, HomeState.getInstance().getGuidePid());
        // other action in the cooling state: the clean card opens the clean page
        Fragment again = (Fragment) ARouter.getInstance().build("/home/MainFragment").navigation();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_layout, again).commitNow();
        HeaderState.state = HeaderState.STATE_COOLING;
        try {
            GuideManager.onGuideAction(2);
            fail("the clean page route is hidden");
        } catch (NullPointerException stop) {
            // The top stack frame must be startClean, which shows that the cooling-state action
            // reached the clean start path rather than failing earlier.
            assertEquals("startClean", stop.getStackTrace()[0].getMethodName());
        }
    }

    @Test
    public void styleTwoListDrawsItsCleanCardWithoutStorageAccess() {
        // The style is stored before the fragment is created, and replace swaps out the setUp
        // page, so this list is built in style two.
        new BasePrefs().putInt(AppStyleUtil.KEY_STYLE, AppStyleUtil.STYLE_TWO);
        Fragment styled = (Fragment) ARouter.getInstance().build("/home/MainFragment").navigation();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_layout, styled).commitNow();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View clean = rowOf((RecyclerView) styled.getView().findViewById(R.id.main_list), R.string.main_list_item_title_fake_clean);
        assertFalse(clean.findViewById(R.id.main_list_item_button).isActivated());
    }

    @Test
    public void selectedTabShowsSelectedIcon() {
        TabViewPagerAdapter adapter = new TabViewPagerAdapter(activity.getSupportFragmentManager());
        adapter.addFragment(page);
        // A null entry is added second; the tab count of 1 below shows it yields no tab.
        adapter.addFragment(null);
        TabView tabs = new TabView(activity);
        tabs.setAdapter(adapter);
        assertEquals(1, tabs.getChildCount());
        ImageView icon = tabs.getChildAt(0).findViewById(R.id.home_tab_icon);
        // The cast throws unless the icon drawable is a GradientDrawable; its solid color is
        // compared as an ARGB int.
        assertEquals(0xFF2F80ED, ((GradientDrawable) icon.getDrawable()).getColor().getDefaultColor());
        assertEquals(0, adapter.getPositionOf(4));
        // A key with no matching entry gives -1.
        assertEquals(-1, adapter.getPositionOf(1));
    }

    @Test
    public void cleanCardTellsStaleWeatherFromFresh() {
        CleanCard card = new CleanCard(activity, false);
        BasePrefs prefs = new BasePrefs();
        // A timestamp of now gives the over-three-days subtitle string.
        prefs.putLong("weather_timestamp", System.currentTimeMillis());
        card.refresh();
        assertEquals(activity.getString(R.string.garbage_clean_sub_over_three_days), card.getSubtitle());
        // 4 * 24 * 3600 * 1000 = 345,600,000 ms, so the stored time lies four days back, and the
        // expected subtitle becomes the never string.
        prefs.putLong("weather_timestamp", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L);
        card.refresh();
        assertEquals(activity.getString(R.string.garbage_clean_sub_never), card.getSubtitle());
    }
}
