/*
 * Tab page that shows a web page whose URL comes from cloud config. It swaps to a refresh view
 * when the URL is empty, loading fails, or the network is down once a page finishes. onCreateView
 * inflates the layout and wires the views and WebView clients through initViews, then reads the
 * URL and loads it. The url field is shared with the refresh button and reload, which do nothing
 * without it. The chrome client drives a horizontal progress bar, the view client toggles the back
 * icon and the error view, and onDestroy tears the WebView down and clears cookies.
 */
package com.special.home.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigDataGetter;
import com.ijinshan.cloudconfig.util.NetworkUtil;
import com.special.base.application.BaseApplication;
import com.special.base.fragment.TabPage;
import com.special.home.ConfigStrings;
import com.special.home.R;
import com.special.utils.StatusBarUtil;
import com.special.utils.StringUtils;
import com.special.widgets.view.RefreshNotifyView;

@Route(path = "/home/PneumoniaFragment")
public class PneumoniaFragment extends Fragment implements TabPage {
    /**
     * Passed as the last argument of the cloud config lookup in onCreateView.
     */
    public static final String CLOUD_CONFIG_KEY = ConfigStrings.decode("");
    private View rootView;
    private WebView webView;
    private RefreshNotifyView refreshNotifyView;
    private ImageView titleIcon;
    private ProgressBar progressBar;
    private String url;

    /**
     * Shows the progress bar while a page loads and hides it on completion; if the bar was not
     * found in the layout, progress updates are ignored.
     */
    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar == null) {
                return;
            }

            // Values outside 0 to 100 are dropped, so the bar's state is left unchanged.
            if (newProgress < 0 || newProgress > 100) {
                return;
            }

            // For example, 40 makes the bar visible at 40, while 100 hides it; the bar is never
            // reset to zero, so the next load starts from the last value shown.
            if (newProgress != 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Checked after the page finishes, so a page served while the device is offline still
            // ends on the error view.
            if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                showErrorView();
                return;
            }
            // The back icon is hidden only when the finished URL equals one configured string; any
            // other URL, or an empty one, shows it.
            if (!StringUtils.isEmpty(url)) {
                if (url.equals(ConfigStrings.decode(""))) {
                    titleIcon.setVisibility(View.GONE);
                } else {
                    titleIcon.setVisibility(View.VISIBLE);
                }

            } else {
                titleIcon.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showErrorView();
        }

        // Cancelling stops the load over that connection; no error view is shown from here.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (handler != null) {
                handler.cancel();
            }
        }


        // Every link is loaded inside this WebView, and returning true tells the WebView the
        // navigation was handled here.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run after this inflation and before loadUrl, so the clients and settings
        // are attached before the first load.
        rootView = inflater.inflate(R.layout.pneumonia_fragment, container, false);

        // init view
        initViews();

        // An empty result leads to the error view, and later refresh taps do nothing because
        // reload requires a non-empty url.
        url = CloudConfigDataGetter.getStringValue(9, ConfigStrings.decode(""), ConfigStrings.decode(""), CLOUD_CONFIG_KEY);

        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            showErrorView();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Detaching from the parent first keeps the layout from holding the WebView after it is
        // destroyed.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            // CookieManager is process-wide, so this clears cookies for every WebView in the app,
            // not only this one.
            CookieManager.getInstance().removeAllCookie();

            // Errors from pausing or destroying are swallowed; webView becomes null only when both
            // calls return normally.
            try {
                webView.onPause();
                webView.destroy();
                webView = null;
            } catch (Throwable e) {
            }
        }
        super.onDestroy();
    }

    @SuppressLint("JavascriptInterface")
    private void initViews() {
        webView = rootView.findViewById(R.id.web);
        refreshNotifyView = rootView.findViewById(R.id.refresh_notify_view);
        titleIcon = rootView.findViewById(R.id.iv_titleicon);
        progressBar = rootView.findViewById(R.id.progressbar_Horizontal);
        // On API 21 and above, the status_bar spacer is resized to the system status bar height so
        // the content starts below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View statusBar = rootView.findViewById(R.id.status_bar);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getContext()));
            statusBar.setLayoutParams(lp);
        }

        refreshNotifyView.setRefreshImage(R.drawable.home_all_net_error_icon);
        refreshNotifyView.setRefreshText(R.string.home_net_error_text);
        refreshNotifyView.setRefreshButtonVisible(true);
        refreshNotifyView.setOnRefreshClick(new RefreshNotifyView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                // The error view is hidden only when a URL exists; otherwise it stays, because
                // reload would do nothing.
                if (!StringUtils.isEmpty(url)) {
                    refreshNotifyView.setVisibility(View.GONE);
                }
                reload();
            }
        });

        titleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // JavaScript and DOM storage are enabled for the loaded page, and wide viewport with
        // overview mode fits the page width to the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName(ConfigStrings.decode(""));
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * 返回上一页面
     */
    private void goBack() {
        // Does nothing on the first page of the history.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * 显示提示界面
     */
    private void showErrorView() {
        // Relies on initViews having run, since both views are dereferenced without null checks;
        // the WebView callbacks that call it fire only after that.
        webView.setVisibility(View.GONE);
        refreshNotifyView.setVisibility(View.VISIBLE);
    }

    /**
     * 重新加载
     */
    public void reload() {
        if (webView != null && !StringUtils.isEmpty(url)) {
            // Makes the WebView visible again after showErrorView hid it, then reloads the current
            // page.
            webView.setVisibility(View.VISIBLE);
            webView.reload();
        }
    }


    /**
     * Tab metadata is read from the application context, so these methods work even before the
     * fragment's view exists.
     */
    @Override
    public String getTabTitle() {
        Context context = BaseApplication.getContext();
        return context.getString(R.string.pneumonia_tab);
    }

    @Override
    public Drawable getSelectedIcon() {
        Context context = BaseApplication.getContext();
        return ResourcesCompat.getDrawable(context.getResources(), R.drawable.home_tab_pneumonia_selected, context.getTheme());
    }

    @Override
    public Drawable getUnselectedIcon() {
        Context context = BaseApplication.getContext();
        return ResourcesCompat.getDrawable(context.getResources(), R.drawable.home_tab_pneumonia, context.getTheme());
    }

    @Override
    public int getTabIndex() {
        // Fixed position value reported to the tab host.
        return 2;
    }

    @Override
    public void onTabVisibilityChanged(boolean visible) {

    }
}
