// Stand-in for the speed-test SDK's WDSsmpActivity: a plain, empty activity.
package com.iwangding.ssmp_ext_view;

import android.app.Activity;

public class WDSsmpActivity extends Activity {
}
