/*
 * Abstract subclass of BasicFragment that declares no members of its own.
 */
package com.zenrarix.base;

import com.base.base.fragment.BasicFragment;

public abstract class BaseFragment extends BasicFragment {
}
