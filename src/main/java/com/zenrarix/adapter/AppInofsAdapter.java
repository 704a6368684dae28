/*
 * Binds AppBean rows to the main_appinfo_item layout, showing name, package, version, formatted
 * file size and icon. It also keeps a map from each sort key to the first row index carrying that
 * key, which getPosition reads. Each call to setNewData rebuilds that map on an io thread and
 * swaps it in on the main thread. Until the swap, getPosition still answers from the previous map,
 * or returns -1 before the first build.
 */
package com.zenrarix.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrarix.R;
import com.zenrarix.bean.AppBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppInofsAdapter extends BaseQuickAdapter<AppBean, BaseViewHolder> {

    public AppInofsAdapter(Context context) {
        super(R.layout.main_appinfo_item);
        // mContext is set by hand because the layout-only super constructor is given no context.
        this.mContext = context;
    }

    /**
     * Starts empty, so getPosition returns -1 for every key until the first background build
     * finishes.
     */
    private Map<String, Integer> positionMap = new HashMap<>();

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Override
    protected void convert(BaseViewHolder helper, AppBean item) {
        // Uses the unit form, for example a 500-byte file shows as "0.49 KB".
        String size = FileSizeFormatter.formatSize(new File(item.getPath()).length(), true);
        helper.setText(R.id.appName, item.getAppName())
                .setText(R.id.packname, item.getPackageName())
                .setText(R.id.versionName, item.getVersionName())
                .setText(R.id.app_size, size)
                .setImageBitmap(R.id.imageView, item.getIcon());
    }

    @Override
    public void setNewData(@Nullable List<AppBean> data) {
        super.setNewData(data);
        // Build the first position of each sort key off the main thread
        Observable.create(new ObservableOnSubscribe<Map<String, Integer>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, Integer>> emitter) {
                Map<String, Integer> map = new HashMap<>();
                // Only the first index per key is kept: keys A, A, B at rows 0, 1, 2 give {A:0,
                // B:2}.
                for (int i = 0; i < data.size(); i++) {
                    AppBean appBean = data.get(i);
                    if (map.get(appBean.getSortKey()) == null) {
                        map.put(appBean.getSortKey(), i);
                    }
                }
                emitter.onNext(map);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The whole map reference is replaced on the main thread, so getPosition
                        // never reads a map that is still being filled.
                        setPositionMap((Map<String, Integer>) o);
                    }

                    public void setPositionMap(Map<String, Integer> map) {
                        AppInofsAdapter.this.positionMap = map;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public int getPosition(String key) {
        // The null check avoids unboxing a missing Integer, which would throw.
        if (positionMap.get(key) == null) {
            return -1;
        } else {
            return positionMap.get(key);
        }
    }
}
