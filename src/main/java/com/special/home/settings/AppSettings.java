/*
 * Singleton preference store for home-screen state, built on the typed get and put helpers of
 * BasePreferences. Keys come from ConfigStrings.decode, and counters and flags read as 0 or false
 * until written. CleanPermissionGuide uses it to increment and report the launch count and to set
 * or clear the guide-shown flag.
 */
package com.special.home.settings;

import com.special.common.prefs.BasePreferences;
import com.special.home.ConfigStrings;
import com.special.home.state.HomeState;
import com.special.utils.LazyHolder;

public class AppSettings extends BasePreferences implements HomeSettings, HomeState {

    public static final String LAUNCH_COUNT_KEY = ConfigStrings.decode("");
    public static final String CLEAN_STEP_KEY = ConfigStrings.decode("");
    public static final String GUIDE_PID_KEY = ConfigStrings.decode("");

    private final String PREF_NAME_KEY = ConfigStrings.decode("");
    private final String PREF_VERSION_KEY = ConfigStrings.decode("");
    private final String PREF_EXTRA_KEY = ConfigStrings.decode("");
    private final String GUIDE_FLAG_KEY = ConfigStrings.decode("");
    public static final String GUIDE_SHOWN_KEY = ConfigStrings.decode("");
    public static final String LAST_GUIDE_KEY = ConfigStrings.decode("");

    /**
     * LazyHolder's create builds the single instance on demand for getInstance.
     */
    private static final LazyHolder<AppSettings> holder = new LazyHolder() {
        @Override
        protected Object create() {
            return newInstance();
        }

        protected AppSettings newInstance() {
            return new AppSettings();
        }
    };

    private AppSettings() {
    }

    /**
     * 获取 AppSettings 单例实例。
     *
     * @return AppSettings 实例
     */
    public static AppSettings getInstance() {
        return holder.get();
    }

    /**
     * Reads the stored count and writes it plus one, e.g. 4 becomes 5. A missing value counts as
     * 0, so the first call stores 1.
     */
    public void incrementLaunchCount() {
        int launchCount = getLaunchCount();
        putInt(LAUNCH_COUNT_KEY, ++launchCount);
    }

    public int getLaunchCount() {
        return getInt(LAUNCH_COUNT_KEY, 0);
    }

    /**
     * This and setGuideShown both use GUIDE_FLAG_KEY, not GUIDE_SHOWN_KEY.
     */
    public boolean isGuideShown() {
        return getBoolean(GUIDE_FLAG_KEY, false);
    }

    public void setGuideShown(final boolean isShown) {
        putBoolean(GUIDE_FLAG_KEY, isShown);
    }

    public void setCleanStep(int step) {
        putInt(CLEAN_STEP_KEY, step);
    }

    public int getCleanStep() {
        return getInt(CLEAN_STEP_KEY, 0);
    }

    public void setGuidePid(int pid) {
        putInt(GUIDE_PID_KEY, pid);
    }

    public int getGuidePid() {
        return getInt(GUIDE_PID_KEY, 0);
    }
}
