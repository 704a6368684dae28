// Stand-in for the cloud-config SDK's context holder known here as u2bb_2: gives the application context.
package com.ijinshan.cloudconfig.u2bc;

import android.content.Context;

public class u2bb_2 {
    private static Context context;

    /**
     * The running application, asked once from {@code android.app.AppGlobals} (the framework keeps
     * it from the process start), so no init call is needed.
     */
    public static synchronized Context ʽ() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.AppGlobals")
                        .getMethod("getInitialApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no application context", e);
            }
        }
        return context;
    }
}
