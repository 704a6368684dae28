// Stand-in for the router library's IProvider: a service reached through a route path.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    /**
     * Called once, with the application context, when the provider's route is first navigated.
     */
    void init(Context context);
}
