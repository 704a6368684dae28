/*
 * Gates an app launch on a live wallpaper being present, using one process-wide instance that
 * holds a launch step and the name of the last resumed activity. tryLaunch reads the launch count
 * and permission flag from AppSettings. When no wallpaper is running or configured, it starts the
 * wallpaper launcher, raises the count and moves to step 1. Otherwise it hands off to the app
 * config provider and ends at step 3. Later resumes go through tryResumeLaunch, and reset must run
 * first because it registers the callback that keeps lastActivityName current.
 */
package com.special.home.launch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.common.settings.AppSettings;
import com.special.common.wallpaper.LiveWallpaperService;
import com.special.common.wallpaper.WallpaperLauncher;
import com.special.connector.app.IAppCfgProvider;
import com.special.home.ConfigStrings;
import com.special.permission.PermissionRequester;
import com.special.utils.LogUtil;

public class LaunchGate {
    private String tag;

    /**
     * Volatile so the double-checked locking in getInstance cannot publish a partly built object
     * to another thread.
     */
    private static volatile LaunchGate instance;

    private LaunchGate(){
        tag=LaunchGate.class.getSimpleName();
        launchStep=0;
        lastActivityName="";
    }

    public static LaunchGate getInstance(){
        if(null==instance){
            synchronized (LaunchGate.class){
                if(null==instance){
                    instance=new LaunchGate();
                }
            }
        }
        return instance;
    }

    /**
     * True once the flow is at step 3 or the stored count is above 4, so a count of 5 skips and a
     * count of 4 does not; unlike tryLaunch, it does not check isLaunchAllowed.
     */
    public boolean shouldSkipLaunch(){
        if(3==getLaunchStep()){
            return true;
        }
        int launchCount= AppSettings.getInstance().getLaunchCount();
        LogUtil.log(tag, ConfigStrings.getConfigString("")+launchCount);
        return launchCount>4;
    }

    /**
     * Returns true while the gate still holds the caller, and false when the flow is finished, has
     * hit its attempt limit or is not allowed.
     */
    public boolean tryLaunch(final Activity activity){
        final AppSettings appSettings= AppSettings.getInstance();
        if (!appSettings.isLaunchAllowed()) {
            LogUtil.log(tag,ConfigStrings.getConfigString(""));
            return false;
        }
        // A flow already under way is not restarted: step 1 keeps waiting, step 2 re-checks
        // through tryResumeLaunch, and step 3 returns false.
        if(1==getLaunchStep()){
            LogUtil.log(tag,ConfigStrings.getConfigString("")+getLaunchStep());
            return true;
        }else if(2==getLaunchStep()){
            LogUtil.log(tag,ConfigStrings.getConfigString("")+getLaunchStep());
            tryResumeLaunch(activity);
            return true;
        }else if(3==getLaunchStep()){
            LogUtil.log(tag,ConfigStrings.getConfigString("")+getLaunchStep());
            return false;
        }

        int launchCount= appSettings.getLaunchCount();
        LogUtil.log(tag,ConfigStrings.getConfigString("")+launchCount);
        // Each wallpaper launch adds one to the count, so after five attempts the count reaches 5
        // and the gate settles at step 3.
        if(launchCount>4){
            setLaunchStep(3);
            return false;
        }

        if (isWallpaperRunning() || isWallpaperEnabled()) {
            LogUtil.log(tag,ConfigStrings.getConfigString(""));

            getAppCfgProvider().continueLaunch(activity, true);

            // Forcing the count to 5 makes every later shouldSkipLaunch and tryLaunch see a value
            // above 4 and stop without checking the wallpaper again.
            appSettings.setLaunchCount(5);
            setLaunchStep(3);
            return false;
        }else{
            return launchWallpaper(activity);
        }
    }

    /**
     * Acts only in steps 1 and 2, and only for the activity resumed last; a resume of any other
     * activity returns true and leaves the step unchanged.
     */
    public boolean tryResumeLaunch(final Activity activity){
        if(1==getLaunchStep() || 2==getLaunchStep()){
            if(!TextUtils.equals(activity.getLocalClassName(), lastActivityName)){
                LogUtil.log(tag,ConfigStrings.getConfigString("")+lastActivityName);
                return true;
            }

            // If there is still no wallpaper, it asks for the permission; if one is present, it
            // continues the launch and finishes at step 3.
            if (!isWallpaperRunning() &&!isWallpaperEnabled()) {
                LogUtil.log(tag,ConfigStrings.getConfigString(""));

                requestPermission(activity);
                return true;
            } else{
                getAppCfgProvider().continueLaunch(activity, true);
                setLaunchStep(3);

                LogUtil.log(tag,ConfigStrings.getConfigString(""));
                return false;
            }
        }else{
            LogUtil.log(tag,ConfigStrings.getConfigString("")+getLaunchStep());
            return false;
        }
    }

    public boolean isWallpaperEnabled(){
        return AppSettings.getInstance().isWallpaperConfigured();
    }

    public boolean isWallpaperRunning(){
        return LiveWallpaperService.isRunning(BaseApplication.getContext());
    }

    /**
     * Local class name of the most recently resumed activity, written only by the callback added
     * in registerLifecycle.
     */
    private String lastActivityName;
    private boolean launchWallpaper(final Activity activity){
        // Starts the wallpaper launcher only when the caller is the last resumed activity or that
        // name contains the ConfigStrings value; otherwise it returns true and waits.
        if(!TextUtils.equals(activity.getLocalClassName(), lastActivityName)
                &&!lastActivityName.contains(ConfigStrings.getConfigString(""))){
            LogUtil.log(tag,ConfigStrings.getConfigString(""));

            return true;
        }else{
            LogUtil.log(tag,ConfigStrings.getConfigString("")+lastActivityName);

            // The step is set before the launcher starts, so a tryLaunch arriving afterwards finds
            // step 1 and does not start it a second time.
            setLaunchStep(1);

            AppSettings appSettings = AppSettings.getInstance();
            int launchCount = appSettings.getLaunchCount();
            appSettings.setLaunchCount(launchCount + 1);

            new WallpaperLauncher().launch(activity, null, (byte) 1);
            LogUtil.log(tag,ConfigStrings.getConfigString(""));

            return true;
        }
    }

    /**
     * Step 2 holds only for the duration of the request call; afterwards the flow is at step 3
     * whatever the outcome.
     */
    private void requestPermission(final Activity activity){
        setLaunchStep(2);
        PermissionRequester.request(activity, 112);
        setLaunchStep(3);
    }

    public int getLaunchStep() {
        return launchStep;
    }

    /**
     * Returns the flow to step 0 and registers a lifecycle callback; each call adds another
     * callback, and all of them write the same field.
     */
    public void reset(Application application){
        setLaunchStep(0);
        registerLifecycle(application);
    }

    public void setLaunchStep(int launchStep) {
        this.launchStep = launchStep;
    }

    IAppCfgProvider appCfgProvider;
    /**
     * Resolved through ARouter on first use and cached in appCfgProvider for every later call.
     */
    private IAppCfgProvider getAppCfgProvider(){
        if(null==appCfgProvider){
            appCfgProvider=(IAppCfgProvider) ARouter.getInstance().build(ConfigStrings.getConfigString("")).navigation();
        }
        return appCfgProvider;
    }

    /**
     * 0 before any attempt, 1 after the wallpaper launcher starts, 2 during the permission
     * request, 3 once finished; only reset or setLaunchStep moves it off 3.
     */
    private int launchStep=0;

    public void registerLifecycle(Application application){
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks(){

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only resume events are recorded; the gate compares this name with the activity
                // passed to tryLaunch and tryResumeLaunch.
                lastActivityName=activity.getLocalClassName();
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
}
