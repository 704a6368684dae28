/*
 * Lists the device's installed apps in a RecyclerView, showing either only system apps or only
 * user apps depending on the flag passed to newInstance. On lazy load, queryInstalledApps builds a
 * sorted list on the IO scheduler, and the observer in loadApps hands it to the adapter and a
 * matching title decoration on the main thread while a progress dialog blocks input. The letter
 * index bar scrolls the list to the first app for a letter and shows that letter in an overlay.
 * Tapping an app opens its details screen and remembers it, and the next onStart drops it from the
 * list if it is no longer installed.
 */
package com.zenrarix.fragment;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrarix.R;
import com.zenrarix.activity.AppDetailsActivity;
import com.zenrarix.adapter.AppInofsAdapter;
import com.zenrarix.base.BaseFragment;
import com.zenrarix.bean.AppBean;
import com.zenrarix.java.RecyclerViewScrollHelper;
import com.zenrarix.java.TitleItemDecoration;
import com.zenrarix.view.LetterIndexBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApkListFragment extends BaseFragment {

    /**
     * Defaults to user apps, is replaced in onCreate from the "isSystem" argument, and is read
     * later on the IO thread by queryInstalledApps.
     */
    private boolean isSystem = false;
    private RecyclerView recyclerView;
    private TextView tabTextView;
    private LetterIndexBar letterIndexBar;
    private AppInofsAdapter adapter;
    private ProgressDialog progressDialog;
    private TitleItemDecoration titleDecoration;
    /**
     * Set on each tap and checked once in onStart, so an app uninstalled from the details screen
     * disappears when the user comes back.
     */
    private AppBean selectedBean;

    /**
     * The flag goes into the arguments bundle rather than a field so that onCreate restores it
     * when the framework recreates the fragment.
     */
    public static ApkListFragment newInstance(boolean isSystem) {
        ApkListFragment fragment = new ApkListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSystem", isSystem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isSystem = getArguments().getBoolean("isSystem", isSystem);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apk_list;
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在获取应用安装列表");
        // Not cancelable, so the dialog stays up until onComplete or onError in loadApps dismisses
        // it.
        progressDialog.setCancelable(false);
        tabTextView = findView(R.id.tab);
        // Hidden until the index bar reports a letter; onLetterChanged toggles it.
        tabTextView.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            tabTextView.setAlpha(0.7f);
        }
        letterIndexBar = findView(R.id.indexBar);
        letterIndexBar.setOnLetterSelectListener((letter, show) -> {
            onLetterChanged(letter, show);
        });
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppInofsAdapter(getActivity().getApplicationContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
            onItemClick(quickAdapter, itemView, position);
        });
    }

    /**
     * The list scrolls only while show is true and the adapter finds a position; -1 means no app
     * for that letter, so the list stays put, but the overlay text and visibility are still
     * updated.
     */
    private void onLetterChanged(String letter, boolean show) {
        if (show) {
            int index = adapter.getPosition(letter);
            if (index != -1) {
                RecyclerViewScrollHelper.smoothScrollToPosition(recyclerView, index);
            }
        }
        tabTextView.setText(letter);
        tabTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // The position indexes the adapter's data list directly, so rows and data stay one-to-one.
        AppBean bean = adapter.getData().get(position);
        Bundle extras = new Bundle();
        extras.putParcelable("bean", bean);
        startActivity(AppDetailsActivity.class, extras);
        selectedBean = bean;
    }

    /**
     * An empty name returns false without a lookup, and any exception from getPackageInfo, such as
     * the one for an absent package, leaves packageInfo null and so also gives false.
     */
    private boolean isAppInstalled(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = getActivity().getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // adapter is null before initView runs, and selectedBean is cleared after removal so the
        // same app is not checked again on later starts.
        if (adapter != null && selectedBean != null && !isAppInstalled(selectedBean.getPackageName())) {
            adapter.getData().remove(selectedBean);
            adapter.notifyDataSetChanged();
            selectedBean = null;
        }
    }

    @Override
    protected void lazyLoad() {
        loadApps();
    }

    private void loadApps() {
        // The dialog is shown before subscribing, and both terminal callbacks dismiss it.
        progressDialog.show();
        Observable.create(this::queryInstalledApps)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<AppBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                ApkListFragment.this.addDisposable(d);
            }

            @Override
            public void onNext(List<AppBean> apps) {
                showApps(apps);
            }

            private void showApps(List<AppBean> apps) {
                adapter.setNewData(apps);
                // The old decoration is removed first so that repeated loads do not stack section
                // titles.
                if (titleDecoration != null) recyclerView.removeItemDecoration(titleDecoration);
                // The decoration gets the same list as the adapter, so its titles line up with
                // adapter positions.
                titleDecoration = new TitleItemDecoration(getContext(), apps);
                recyclerView.addItemDecoration(titleDecoration);
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
            }

            @Override
            public void onComplete() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 获取应用列表
     */
    private void queryInstalledApps(ObservableEmitter<List<AppBean>> emitter) {
        List<AppBean> appBeans = new ArrayList<>();
        List<AppUtils.AppInfo> installedAppInfos;
        try {
            // If the query fails, the loop runs over an empty list, so one empty list is still
            // emitted and the dialog is dismissed on completion.
            installedAppInfos = AppUtils.getAppsInfo();
        } catch (Exception e) {
            installedAppInfos = new ArrayList<>();
        }
        for (AppUtils.AppInfo info : installedAppInfos) {
            // One fixed package name is always left out of both lists.
            if ("com.clean.android.dailympclean".equals(info.getPackageName())) continue;
            // Only system apps when isSystem is set, else only non-system apps.
            if (info.isSystem() != isSystem) continue;
            appBeans.add(new AppBean(info));
        }
        // Sorts by AppBean's natural ordering, and this sorted order is what the adapter and title
        // decoration receive.
        Collections.sort(appBeans);
        // Exactly one list is emitted and then the stream completes, so onNext runs once before
        // onComplete.
        emitter.onNext(appBeans);
        emitter.onComplete();
    }
}
