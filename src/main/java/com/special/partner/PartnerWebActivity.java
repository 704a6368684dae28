/*
 * Hosts an H5 page in a WebView and lets the page's JavaScript request ads through a bridge object
 * registered as "android". The page calls showInterface with a JSON envelope. A showAd request is
 * parsed into a JsBridgeBean and routed by adType to one of five loaders, each of which loads and
 * shows an ad from its SDK and reports each stage by running javascript:callback(response) in the
 * same WebView, with ResponseBuilder building the payload from the request id and a status code.
 * All loaders share one rewardVerified flag: each clears it when an ad loads, and the rewarded
 * flows read it on close to pick status 6 or 8. An openIntercept request arms a one-shot hook that
 * passes the next back press to the page.
 */
package com.special.partner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.special.partner.model.JsBridgeBean;
import com.special.partner.report.ResponseBuilder;
import com.special.partner.widget.FixedWebView;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方H5 网页
 */
@Route(path = "/partner/PartnerActivity")
public class PartnerWebActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before anything else runs. Every ad callback writes its result back
     * into this view, so the bridge depends on it existing.
     */
    private FixedWebView webView;


    /**
     * Holds the last loaded full-screen video. It is set together with fullScreenCached when the
     * ad loads, and onFullScreenVideoCached checks and clears it.
     */
    private TTFullScreenVideoAd fullScreenAd;
    private boolean fullScreenCached;

    //广点通激励视频
    private RewardVideoAD gdtRewardAd;
    /**
     * Shared by every loader. Any ad load sets it to false, the reward-verify callbacks set it,
     * and the close handlers read it to send status 6 when it is true and 8 when it is false.
     * Because it is one field, loading a second ad while another is open resets the state the
     * first ad's close handler will read.
     */
    private boolean rewardVerified;
    /**
     * Kept in a field because the listener's onADReceive calls show() on the instance that
     * loadInterstitialAd creates.
     */
    private UnifiedInterstitialAD interstitialAd;
    /**
     * Loading indicator that the chrome client hides once page progress passes 95.
     */
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_web);
        webView = findViewById(R.id.fwv);
        progressBar = findViewById(R.id.pb_loading);
        // The WebViewClient, settings and bridge are installed before loadUrlFromIntent, so the
        // first page already has window.android and the onPageStarted reset applies to it.
        setupWebViewClient();
        setupWebSettings();
        loadUrlFromIntent();
        setupWebChromeClient();
    }
    private void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The check is strict, so the bar hides at 96 through 100. Nothing makes it
                // visible again, so later navigations show no indicator.
                if(newProgress>95){
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Loads the "url" string extra. A missing intent, or a null or empty url, finishes the
     * activity instead of loading anything.
     */
    private void loadUrlFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        Log.i("PartnerWebAct >>>", url);
        webView.loadUrl(url);

    }

    private void setupWebSettings() {
        WebSettings ws = webView.getSettings();
        // JavaScript must be enabled for the page to reach the bridge. Page code then calls
        // window.android.showInterface(json), and only methods marked @JavascriptInterface are
        // exposed.
        ws.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), "android");

    }

    /**
     * Deserializes the showAd params with Gson and switches on adType. 1, 2 and 3 are the rewarded
     * videos from TTAdSdk, RewardVideoAD and KsAdSDK, 19 is the TTAdSdk full-screen video, and 20
     * is the UnifiedInterstitialAD. Any other adType is ignored, and the page's callback is never
     * run. This is reached from showInterface, which WebView invokes on its own background thread
     * rather than the UI thread.
     */
    public void handleAdRequest(String json, String callback) {
        JsBridgeBean jsBridgeBean = new Gson().fromJson(json, JsBridgeBean.class);
        Log.i("PartnerWebAct >>>", "adType:" + jsBridgeBean.adType);
        switch (jsBridgeBean.adType) {
            case 1:
                //穿山甲 正规激励视频
                loadTtRewardVideo(jsBridgeBean, callback);
                break;
            case 2:
                //优量汇
                loadGdtRewardVideo(jsBridgeBean, callback);
                break;
            case 3:
                //快手
                loadKsRewardVideo(jsBridgeBean, callback);
                break;
            case 19:
                //穿山甲 全屏视频
                loadFullScreenVideo(jsBridgeBean, callback);
                break;
            case 20:
                //优量汇 插屏广告
                loadInterstitialAd(jsBridgeBean, callback);
                break;
            default:
                break;

        }

    }


    /**
     * 快手激励视频广告
     */
    private void loadKsRewardVideo(final JsBridgeBean jsBridgeBean, final String callback) {
        // If the page sends no pid, a built-in placement id is used. A pid that is not numeric
        // makes Long.parseLong throw NumberFormatException.
        if(TextUtils.isEmpty(jsBridgeBean.pid)){
            jsBridgeBean.pid = String.valueOf(5079001054L);
        }
        long pid = Long.parseLong(jsBridgeBean.pid);
        Log.i("PartnerWebAct >>>", "pid=" + pid);
        KsScene scene = new KsScene.Builder(pid).build();
        // The load is asynchronous. Only onRewardVideoAdLoad reports to the page; onError and
        // onRequestResult just log, so a failed request leaves the callback uncalled.
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i("PartnerWebAct >>>", "KS 激励视频⼴告请求失败" + i + s);
            }

            @Override
            public void onRequestResult(int i) {
                Log.i("PartnerWebAct >>>", "KS 激励视频⼴告请求填充 " + i);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                Log.i("PartnerWebAct >>>", "KS 激励视频⼴告请求成功");
                // Status 12 is sent as soon as this callback fires, before the list is checked.
                // For an empty or null list the page therefore receives 12 and then error 11 with
                // code 10.
                rewardVerified = false;
                String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 12);
                webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
                if (list == null || list.size() == 0) {
                    Log.i("PartnerWebAct >>>","onError:--->ad 不存在");
                    String adError = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 11, 10, "ad不存在");
                    webView.loadUrl(String.format("javascript:%s(%s)",callback, adError));
                    return;
                }
                if (list.size() > 0) {
                    // Only the first ad in the list is used. Its listener is attached before
                    // showRewardVideoAd so that playback events reach the page.
                    KsRewardVideoAd rewardVideoAd = list.get(0);
                    if (rewardVideoAd != null) {
                        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                Log.i("PartnerWebAct >>>", "onAdClicked");
                                String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 7);
                                webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
                            }

                            @Override
                            public void onPageDismiss() {

                            }

                            @Override
                            public void onVideoPlayError(int i, int i1) {
                                Log.i("PartnerWebAct >>>", "onError:--->" + i + ":" + i1);
                                // Error status 11 carries the SDK's first int as the code and the
                                // second, converted to text, as the message.
                                String adError = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 11, i, String.valueOf(i1));
                                webView.loadUrl(String.format("javascript:%s(%s)", callback, adError));
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                // In this flow the outcome is decided at play end, not at page
                                // dismiss: 6 if onRewardVerify fired earlier, otherwise 8.
                                Log.i("PartnerWebAct >>>", "playEnd:" + rewardVerified);
                                if (rewardVerified) {
                                    String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 6);
                                    webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
                                } else {
                                    Log.i("PartnerWebAct >>>", "onADSkip");
                                    String adSkip = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 8);
                                    webView.loadUrl(String.format("javascript:%s(%s)",callback, adSkip));
                                }
                            }

                            @Override
                            public void onVideoSkipToEnd(long l) {

                            }

                            @Override
                            public void onVideoPlayStart() {
                                String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 5);
                                webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
                            }

                            @Override
                            public void onRewardVerify() {
                                rewardVerified = true;
                            }
                        });
                        rewardVideoAd.showRewardVideoAd(PartnerWebActivity.this, null);
                    }
                }

            }
        });
    }

    /**
     * 加载优量汇 激励视频
     */
    private void loadGdtRewardVideo(final JsBridgeBean jsBridgeBean, final String callback) {
        // The pid is passed through as sent. Unlike the KsAdSDK path, this path has no default.
        String pid = jsBridgeBean.pid;
        gdtRewardAd = new RewardVideoAD(getApplicationContext(), pid, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Log.i("PartnerWebAct >>>", "onADLoad");
                // The ad is shown as soon as it loads, then the flag is cleared and status 12 is
                // sent.
                gdtRewardAd.showAD();
                rewardVerified = false;
                String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 12);
                webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
            }

            @Override
            public void onVideoCached() {
                Log.i("PartnerWebAct >>>", "onVideoCached");
            }

            @Override
            public void onADShow() {
                Log.i("PartnerWebAct >>>", "onADShow");
            }

            // In this flow, status 5 comes from onADExpose; onADShow only logs.
            @Override
            public void onADExpose() {
                Log.i("PartnerWebAct >>>", "onADExpose");
                String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 5);
                webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Log.i("PartnerWebAct >>>", "onReward");
                // The reward callback's map is not read; its arrival alone marks the ad as
                // rewarded for onADClose.
                rewardVerified = true;
            }

            @Override
            public void onADClick() {
                Log.i("PartnerWebAct >>>", "onADClick");
                String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 7);
                webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
            }

            @Override
            public void onVideoComplete() {
                Log.i("PartnerWebAct >>>", "onVideoComplete");
            }

            @Override
            public void onADClose() {
                Log.i("PartnerWebAct >>>", "onADClose");
                // Closing decides the result. For example, if onReward fired before the user
                // closed, the page gets 6; if the user closed first, it gets 8.
                if (rewardVerified) {
                    String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 6);
                    webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
                } else {
                    Log.i("PartnerWebAct >>>", "onADSkip");
                    String adSkip = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 8);
                    webView.loadUrl(String.format("javascript:%s(%s)", callback, adSkip));
                }
            }

            @Override
            public void onError(AdError adError) {
                Log.i("PartnerWebAct >>>","onError:--->"+adError.getErrorMsg());
                String e = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 11, adError.getErrorCode(), adError.getErrorMsg());
                webView.loadUrl(String.format("javascript:%s(%s)",callback,e));
            }
        });
        // Starts the request. Every result then arrives through the listener above, which refers
        // back to gdtRewardAd, assigned just before this call.
        gdtRewardAd.loadAD();
    }

    /**
     * Holds the loaded rewarded ad so the listener can be attached and the ad shown from the load
     * callback.
     */
    private TTRewardVideoAd ttRewardAd;

    /**
     * 加载穿山甲激励视频
     */
    private void loadTtRewardVideo(final JsBridgeBean jsBridgeBean, final String callback) {
        String requestId = jsBridgeBean.requestId;
        String pid = jsBridgeBean.pid;
        Log.i("PartnerWebAct >>>", "pid=" + pid);
        // Requests one ad and passes 500x500 as the express view size and 1080x1920 as the image
        // size the SDK should use.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(pid).setAdCount(1).setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920).build();
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // The loader is built from the application context, while the ad itself is shown with this
        // activity.
        TTAdNative ttAdNative = ttAdManager.createAdNative(getApplicationContext());
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String s) {
                Log.i("PartnerWebAct >>>", "穿山甲-加载失败"+code+"===="+s);
                String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 11, code, s);
                webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.i("PartnerWebAct >>>", "穿山甲-加载成功");
                // Uses the captured requestId local, which is the same value as
                // jsBridgeBean.requestId.
                String res = ResponseBuilder.buildResponse(requestId, 12);
                webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
                rewardVerified = false;
                ttRewardAd = ttRewardVideoAd;
                ttRewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.i("PartnerWebAct >>>", "穿山甲-曝光");
                        String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 5);
                        webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i("PartnerWebAct >>>", "穿山甲-点击");
                        String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 7);
                        webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
                    }

                    @Override
                    public void onAdClose() {

                        // For example, verify with b=true followed by a normal close sends 6,
                        // while verify followed by onSkippedVideo clears the flag and the close
                        // sends 8.
                        if (rewardVerified) {
                            String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 6);
                            webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
                        } else {

                            String adSkip = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 8);
                            webView.loadUrl(String.format("javascript:%s(%s)", callback, adSkip));
                        }

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {
                        Log.i("PartnerWebAct >>>", "穿山甲-视频失败");
                        // Uses the two-argument buildResponse, so this error 11 carries no code or
                        // message.
                        String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 11);
                        webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        Log.i("PartnerWebAct >>>", "穿山甲-验证");
                        // Takes the SDK's verify result, so a verification reported as false
                        // counts as not rewarded at close.
                        rewardVerified = b;
                    }

                    @Override
                    public void onSkippedVideo() {
                        // Skipping clears any earlier verification, so a skipped video always
                        // closes with status 8.
                        rewardVerified = false;
                    }
                });
                ttRewardAd.showRewardVideoAd(PartnerWebActivity.this);
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }

    /**
     * 加载优量汇插屏广告
     */
    private void loadInterstitialAd(final JsBridgeBean jsBridgeBean, final String callback) {
        String pid = jsBridgeBean.pid;
        // Built with the activity as context. This ad type has no reward step.
        interstitialAd = new UnifiedInterstitialAD(PartnerWebActivity.this, pid, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // The interstitial is shown the moment it is received, and status 12 is sent after
                // show() returns. The flag is reset here even though this flow never reads it.
                interstitialAd.show();
                String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 12);
                webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
                rewardVerified = false;
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                // A failed load reports error 11 with the SDK's code and message.
                String e = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 11, adError.getErrorCode(), adError.getErrorMsg());
                webView.loadUrl(String.format("javascript:%s(%s)", callback, e));
                Log.i("PartnerWebAct >>>", adError.getErrorCode() + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 5);
                webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
            }

            @Override
            public void onADClicked() {
                String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 7);
                webView.loadUrl(String.format("javascript:%s(%s)", callback, res));

            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                Log.i("PartnerWebAct >>>", "onADClosed");
                // Closing always reports 6 because this flow has no reward check.
                String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 6);
                webView.loadUrl(String.format("javascript:%s(%s)", callback, res));

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });
        interstitialAd.loadAD();
    }

    /**
     * 加载穿山甲全屏视频
     */
    private void loadFullScreenVideo(final JsBridgeBean jsBridgeBean, final String callback) {
        String pid = jsBridgeBean.pid;
        // Unlike the rewarded loader, this loader is built from the activity.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(PartnerWebActivity.this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(pid)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String error) {
                String e = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 11, code, error);
                webView.loadUrl(String.format("javascript:%s(%s)", callback, e));
                Log.i("PartnerWebAct >>>", "全屏视频失败：" + code + error);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // The fields are set before the ad is shown so onFullScreenVideoCached can see a
                // loaded ad.
                fullScreenAd = ttFullScreenVideoAd;
                fullScreenCached = true;
                rewardVerified = false;
                // Shown immediately under the GAME_GIFT_BONUS scene. Status 12 is sent and the
                // interaction listener is attached after this call.
                fullScreenAd.showFullScreenVideoAd(PartnerWebActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 12);
                webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 5);
                        webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 7);
                        webView.loadUrl(String.format("javascript:%s(%s)", callback, res));
                    }

                    @Override
                    public void onAdClose() {
                        // Close always reports 6. Completion and skip do nothing, so watching part
                        // of the video gives the same result as watching all of it.
                        String res = ResponseBuilder.buildResponse(jsBridgeBean.requestId, 6);
                        webView.loadUrl(String.format("javascript:%s(%s)", callback, res));

                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {
                // If no ad has been loaded, this shows a toast. Otherwise it drops the held
                // reference, while fullScreenCached stays true.
                if (fullScreenAd == null || !fullScreenCached) {
                    Toast.makeText(PartnerWebActivity.this, "请先加载广告", Toast.LENGTH_SHORT).show();
                    return;
                }
                fullScreenAd = null;

            }
        });
    }

    /**
     * Inner class so that its bridge method can call the activity's handlers. showInterface
     * expects {"method", "params", "callback"}; optString returns "" for a missing key, so a
     * missing method matches no case and does nothing. optString also turns a nested params object
     * into its JSON text, which handleAdRequest then parses.
     */
    class JsBridge {

        @JavascriptInterface
        public void showInterface(String json){
            Log.i("PartnerWebAct >>>", "json:" + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String method = jsonObject.optString("method");
                String params = jsonObject.optString("params");
                String callback = jsonObject.optString("callback");
                switch (method) {
                    case "showAd":
                        handleAdRequest(params, callback);
                        break;
                    case "openIntercept":
                        setIntercept(callback);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i("PartnerWeb", e.getMessage());
            }

        }
    }


    /**
     * One-shot back-button hook. setIntercept arms it, handleBack uses it up, and onPageStarted
     * clears it on every navigation.
     */
    private boolean interceptEnabled = false;
    private String interceptCallback;

    /**
     * Arms the hook only once the WebView exists, and a later call replaces the stored callback.
     * An empty callback still sets the flag, but handleBack ignores the hook until a non-empty
     * callback is stored.
     */
    public void setIntercept(String callback) {
        try {
            if (webView != null) {
                interceptCallback = callback;
                interceptEnabled = true;
            }
        }catch (Exception e){
            Log.i("xm openIntercept", e.getMessage());
        }
    }


    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Handles back presses in priority order. An armed hook with a callback runs callback(null) in
     * the page and disarms; String.format renders the null argument as the text null. Otherwise
     * the WebView history steps back, and the activity's default back handling runs only when
     * there is no history left. For example, after openIntercept with callback "onBack", the first
     * press runs javascript:onBack(null) and the second goes back a page.
     */
    private void handleBack() {
        try {
            if (webView != null) {
                if (interceptEnabled && !TextUtils.isEmpty(interceptCallback)) {
                    webView.loadUrl(String.format("javascript:%s(%s)", interceptCallback, null));
                    interceptEnabled = false;
                    interceptCallback = null;
                } else if (webView.canGoBack()) {
                    webView.goBack();
                }else {
                    super.onBackPressed();
                }
            }
        }catch (Exception e){
            Log.i("xm back",e.getMessage());
        }
    }






    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page load disarms the hook, so a hook armed by one page never fires for the
                // next.
                interceptEnabled = false;
                interceptCallback = null;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }
        });
    }
}
