package com.special.home.card;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.special.base.fragment.TabPage;

/**
 * Base of the home tab pages: a Fragment that is a TabPage and keeps the context it is attached to.
 */
public abstract class BaseMainFragment extends Fragment implements TabPage {

    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
