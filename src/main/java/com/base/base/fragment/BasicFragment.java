/*
 * Base for fragments whose first data load waits until the page is both resumed and marked visible
 * to the user. onResume and setUserVisibleHint both go through tryLazyLoad, which runs lazyLoad at
 * most once for each created view. Subclasses give the layout id and bind their views in initView,
 * which runs right after inflation.
 */
package com.base.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Inflates getLayoutId(), hands the view to initView and calls lazyLoad once, the first time the
 * page is resumed while visible to the user. Disposables added here are disposed with the view.
 */
public abstract class BasicFragment extends Fragment {
    private View rootView;
    /**
     * Reset in onDestroyView, so a fragment whose view is created again loads again.
     */
    private boolean loaded;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getLayoutId();

    protected abstract void initView(View view, @Nullable Bundle savedInstanceState);

    protected void lazyLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the fragment is resumed; then nothing loads here,
        // and the load happens later from onResume.
        if (isResumed()) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        // The rootView check keeps lazyLoad from running when there is no view, such as after
        // onDestroyView.
        if (!loaded && rootView != null && getUserVisibleHint()) {
            loaded = true;
            lazyLoad();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Call only while the view exists, because rootView is null before onCreateView and after
        // onDestroyView. The cast is unchecked, so asking for the wrong view type fails at the
        // caller's assignment.
        return (T) rootView.findViewById(id);
    }

    public void startActivity(Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(getActivity(), activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // clear disposes every added disposable but leaves the composite usable, so a view created
        // later can still add to it.
        disposables.clear();
        rootView = null;
        loaded = false;
        super.onDestroyView();
    }
}
