/*
 * Reports connectivity from the system services. isNetworkConnected checks whether a network of
 * either of two named types is connected, and getNetworkType maps the active network to a label,
 * falling back to the caller's value.
 */
package com.special.news.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.special.news.StringDecoder;

public class NetworkUtils {

	private static String cachedType;
	private static final String KEY_NETWORK_NAME = StringDecoder.decode("");

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(StringDecoder.decode(""));
		// A null array means no networks are known, which counts as offline.
		final NetworkInfo[] info = cm.getAllNetworkInfo();
		if (info == null) {
			return false;
		}
		// A network yields true only when its type name matches one of the two decoded names,
		// case-insensitively, and it is connected; other types are skipped.
		for (NetworkInfo networkInfo : info) {
			if (networkInfo.getTypeName().equalsIgnoreCase(
					StringDecoder.decode(""))) {
				if (networkInfo.isConnected()) {
					return true;
				}
			} else if (networkInfo.getTypeName().equalsIgnoreCase(
					StringDecoder
							.decode(""))
					&& networkInfo.isConnected()) {
				return true;
			}
		}
		return false;
	}

	public static String getNetworkType(Context context, String type) {
		String typeName = "";
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(StringDecoder.decode(""));
			if (cm != null) {
				NetworkInfo ni = cm.getActiveNetworkInfo();
				if (ni != null) {
					// Wi-Fi takes its label at once; any other active type is classified by the
					// telephony radio technology.
					if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
						typeName = StringDecoder.decode("");
					} else {
						TelephonyManager tm = (TelephonyManager) context
								.getSystemService(StringDecoder
										.decode(""));
						if (tm != null) {
							int networkType = tm.getNetworkType();
							// GPRS, EDGE, CDMA, 1xRTT and iDEN share one label; UMTS, HSPA, HSPA+,
							// EV-DO and eHRPD another; HSDPA and HSUPA a third; LTE a fourth.
							switch (networkType) {
								case TelephonyManager.NETWORK_TYPE_1xRTT:
								case TelephonyManager.NETWORK_TYPE_CDMA:
								case TelephonyManager.NETWORK_TYPE_EDGE:
								case TelephonyManager.NETWORK_TYPE_GPRS:
								case TelephonyManager.NETWORK_TYPE_IDEN:
									typeName = StringDecoder.decode(
											"");
									break;
								case TelephonyManager.NETWORK_TYPE_UMTS:
								case TelephonyManager.NETWORK_TYPE_EVDO_0:
								case TelephonyManager.NETWORK_TYPE_EVDO_A:
								case TelephonyManager.NETWORK_TYPE_HSPA:
								case TelephonyManager.NETWORK_TYPE_EVDO_B:
								case TelephonyManager.NETWORK_TYPE_EHRPD:
								case TelephonyManager.NETWORK_TYPE_HSPAP:
									typeName = StringDecoder
											.decode("");
									break;
								case TelephonyManager.NETWORK_TYPE_HSDPA:
								case TelephonyManager.NETWORK_TYPE_HSUPA:
									typeName = StringDecoder.decode(
											"");
									break;
								case TelephonyManager.NETWORK_TYPE_LTE:
									typeName = StringDecoder.decode(
											"");
									break;
								case TelephonyManager.NETWORK_TYPE_UNKNOWN:
								default:
									break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
		// An empty name, from no active network, a missing telephony service, an unmapped radio
		// type or a swallowed exception, returns the type argument unchanged.
		return !TextUtils.isEmpty(typeName) ? typeName : type;
	}

}
