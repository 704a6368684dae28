/*
 * Loads a promotional entry icon and wires its click. load sends a placement-material request; the
 * callback parses the reply into MaterialBean, saves the two ids in static fields and posts a
 * Glide image load plus a show report onto the ImageView. Every failure path instead posts the
 * default icon. The click listener is set at once, not after the reply; on each click it reports
 * the ids held at that moment and routes to /partner/PartnerActivity with the activity URL.
 */
package com.special.partner.entry;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.special.common.device.ScreenState;
import com.special.network.NetworkClient;
import com.special.partner.R;
import com.special.partner.model.MaterialBean;
import com.special.partner.model.XMInfo;
import com.special.partner.report.ResponseBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class EntryLoader {

    /**
     * Shared by every load call: the last successful reply overwrites them and the click listener
     * reads them, so a click before any reply reports their initial values.
     */
    private static String placeMaterialId = "";
    private static String materialId = "";

    public static void load(final Context context, final ImageView imageView, String url) {
        NetworkClient.getInstance().request(buildPlaceUrl(), "", new NetworkClient.ResponseCallback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // checkNull both tests and, on null, posts the default icon, so each early return
                // here leaves the placeholder drawable showing.
                if (checkNull(response)) return;
                ResponseBody body = response.body();
                if (checkNull(body)) return;
                String json = body.string();
                if (checkNull(json)) return;
                final MaterialBean bean;
                try {
                    bean = new Gson().fromJson(json, MaterialBean.class);
                } catch (JsonParseException e) {
                    checkNull(null);
                    return;
                }
                // An empty body parses to null; that and a nonzero code (a server-side failure)
                // only show the default icon through checkNull(null).
                if (bean == null || bean.code != 0) {
                    checkNull(null);
                    return;
                }
                // A reply lacking data or materialPath stops here, so the stored ids keep their
                // previous values.
                if (checkNull(bean.data) || checkNull(bean.data.materialPath)) {
                    return;
                }
                // Saved before the image check so later clicks report the ids of this reply.
                placeMaterialId = bean.data.placeMaterialId;
                materialId = bean.data.materialId;
                if (imageView != null) {
                    // 加载物料图片
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(imageView)
                                    .load(bean.data.materialPath)
                                    .placeholder(R.drawable.icon_entry)
                                    .into(imageView);
                            // 上报展示事件
                            ResponseBuilder.report(context, "", ResponseBuilder.TYPE_SHOW, bean.data.placeMaterialId, bean.data.materialId);
                        }
                    });
                }

            }
            /**
             * 为空时显示默认图标
             */
            private boolean checkNull(Object result) {
                // Returns true so the caller can return early; with a null imageView it only
                // returns true.
                if (result == null) {
                    if (imageView != null) imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageResource(R.drawable.icon_entry);
                        }
                    });
                    return true;
                }
                return false;
            }

            @Override

            public void onFailure(Call call, IOException e) {
                // A transport failure is handled like an empty reply: default icon only.
                checkNull(null);
            }
        });
        // 设置图标点击回调
        if (imageView == null) return;
        // Set synchronously, before the request completes, so the icon is clickable even if
        // loading fails.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上报入口点击事件
                ResponseBuilder.report(context, "", ResponseBuilder.TYPE_CLICK, placeMaterialId, materialId);
                // 跳转到小满H5页面
                ARouter.getInstance().build("/partner/PartnerActivity")
                        .withString(XMInfo.URL, XMInfo.getActivityURL(context, XMInfo.addAdSources(XMInfo.ADT_BYTE, XMInfo.ADT_TENCENT, XMInfo.ADT_KS)))
                        .navigation();

            }
        });
    }

    /**
     * 构建拉取物料 URL
     */
    private static String buildPlaceUrl() {
        return "https://saas.hixiaoman.com" + "/placeEnter?appKey=" + XMInfo.APP_KEY + "&placeId="
                + XMInfo.PLACE_ID + "&consumerId=" + ScreenState.getUniqueId();
    }
}
