/*
 * Empty subclass of BasicActivity, which AppDetailsActivity and MgrActivity extend.
 */
package com.zenrarix.base;

import com.base.base.activity.BasicActivity;

public class BaseActivity extends BasicActivity {
}
