/*
 * Static accessors: the enabled flag defers to CommonConfig, isStubbed is fixed at false, and the
 * context comes from BaseApplication.
 */
package com.special.news.network;

import android.content.Context;

import com.special.base.application.BaseApplication;

public class AppEnv {

	public static boolean isEnabled() {
		return com.special.common.util.CommonConfig.isEnabled();
	}

	public static boolean isStubbed() {
		return false;
	}

	public static Context getAppContext() {
		return BaseApplication.getContext();
	}
}
