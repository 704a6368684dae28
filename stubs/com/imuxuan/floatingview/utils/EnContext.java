// Stand-in for the floating-view library's EnContext: gives the application context.
package com.imuxuan.floatingview.utils;

import android.app.Application;

public class EnContext {
    private static Application application;

    /**
     * The running application, asked once from {@code android.app.AppGlobals} (the framework keeps
     * it from the process start).
     */
    public static synchronized Application get() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.AppGlobals")
                        .getMethod("getInitialApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no application context", e);
            }
        }
        return application;
    }
}
