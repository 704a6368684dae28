/*
 * Gathers what the news code needs from the host app into one shared holder. init stores the
 * application context in a static field, and getContext, getChannelId and getAppVersion read that
 * field, so init has to run before them. Device values all come from one DeviceInfo, which the
 * holder and its inner ParamsProvider share. ParamsProvider answers the per-request values for
 * whatever context the caller passes, except the version, which uses the stored context.
 */
package com.special.news.connection;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.special.news.StringDecoder;
import com.special.news.model.ONewsScenario;
import com.special.news.network.NetworkUtils;

import java.util.List;
import java.util.Locale;

/**
 * The host app's settings for the news part: one holder, reached as {@link #Instance} and
 * {@link #instance}; {@link #context} is the application context given to {@link #init}.
 */
public class ApplicationHolder {
    public static final ApplicationHolder Instance = new ApplicationHolder();
    /**
     * This is the same object under a second name, so == between the two names holds.
     */
    public static final ApplicationHolder instance = Instance;
    /**
     * Public and static, so anyone can overwrite it, and it is null until init runs.
     */
    public static Context context;

    private final DeviceInfo deviceInfo = new DeviceInfo();
    private final ParamsHolder extras = new ParamsHolder();
    /**
     * ParamsProvider is an inner class, so this one instance is bound to this holder and reads its
     * deviceInfo.
     */
    private final ParamsProvider provider = new ParamsProvider();

    private ApplicationHolder() {
    }

    /**
     * Keeps the application context; the application's start calls it.
     */
    public static void init(Context appContext) {
        // The application context is preferred so that an Activity passed in is not kept alive by
        // the static field. The given context is used only when getApplicationContext returns
        // null. appContext itself must not be null.
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The scenarios whose tables are made with the database.
     */
    public List<ONewsScenario> getScenarios() {
        return ONewsScenario.listAll();
    }

    public String getBaseUrl() {
        return StringDecoder.decode("");
    }

    public String queryForVariant1() {
        return StringDecoder.decode("");
    }

    public String queryForVariant2() {
        return StringDecoder.decode("");
    }

    public String queryForVariant3() {
        return StringDecoder.decode("");
    }

    public String queryForVariant4() {
        return StringDecoder.decode("");
    }

    public String queryForVariant5() {
        return StringDecoder.decode("");
    }

    public String queryForVariant6() {
        return StringDecoder.decode("");
    }

    public String getAppKey() {
        return StringDecoder.decode("");
    }

    public String getAppId() {
        return StringDecoder.decode("");
    }

    public String getProductId() {
        return StringDecoder.decode("");
    }

    public String getCustomToken() {
        return StringDecoder.decode("");
    }

    public String getSessionToken() {
        return StringDecoder.decode("");
    }

    public ParamsProvider getProvider() {
        return provider;
    }

    public ParamsHolder getExtras() {
        return extras;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getChannelId() {
        return deviceInfo.getChannel(context);
    }

    /**
     * The version name of the installed app, "" when the package manager does not know it.
     */
    public String getAppVersion() {
        try {
            // Before init the context is null, and the resulting NullPointerException is caught
            // below like a missing package, so the result is "". Flags 0 asks for no extra package
            // data.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Request values taken from the device for each request.
     */
    public class ParamsProvider {

        public String getChannel(Context ctx) {
            return deviceInfo.getChannel(ctx);
        }

        public String getDevice(Context ctx) {
            return deviceInfo.getAndroidId(ctx);
        }

        public String getVersion(Context ctx) {
            // The ctx argument is ignored; the version always comes from the context stored by
            // init.
            return getAppVersion();
        }

        public String getNetwork(Context ctx) {
            return NetworkUtils.getNetworkType(ctx, deviceInfo.getNetworkType(ctx));
        }

        public String getLocaleTag(Context ctx) {
            Locale locale = ctx.getResources().getConfiguration().locale;
            // Gives a BCP 47 tag, for example "en-US" for English in the United States.
            return locale.toLanguageTag();
        }
    }
}
