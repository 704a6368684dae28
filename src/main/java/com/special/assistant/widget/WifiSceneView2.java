/*
 * Builds a network-status panel that fills itself in as soon as it is constructed. It reads the
 * network delay in the background, rescans hosts every second to show a device count, maps the
 * current Wi-Fi RSSI to an icon and a label, and shows the SSID, which it also records with a
 * timestamp in a stored map. Work done off the main thread hands its results to
 * ThreadUtils.runOnMainThread before any view is touched. The scan timer runs until the view is
 * detached from its window. The close button appears one second after inflation and finishes the
 * hosting activity.
 */
package com.special.assistant.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.assistant.R;
import com.special.assistant.StringCipher;
import com.special.assistant.cloudconfig.AssistantPrefs;
import com.special.assistant.cloudconfig.CloudConfigSwitches;
import com.special.assistant.report.AssistantReport;
import com.special.assistant.wifi.scan.HostScanner;
import com.special.assistant.wifi.scan.WifiInfoReader;
import com.special.concurrent.executor.BackgroundExecutor;
import com.special.connector.assistant.IAssistantProvider;
import com.special.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WifiSceneView2 extends LinearLayout implements View.OnClickListener {
    public static final String TAG = StringCipher.decrypt("");
    private HostScanner wifiScanner;
    /**
     * Created only in startRefreshTimer; it stays null if inflation returned early, which is why
     * onDetachedFromWindow checks it before cancelling.
     */
    private Timer refreshTimer;
    private Context context;

    private TextView tvDeviceCount;
    private TextView tvNetworkDelay;
    private TextView tvNetworkName;
    private TextView tvSignalStrengthCount;
    private ImageView closeButton;
    private ImageView networkTypeIcon;
    private TextView tvSpeed;
    /**
     * Written on the background thread in loadNetworkDelay and read on the main thread once the
     * result is posted.
     */
    private String networkDelay = StringCipher.decrypt("");
    private RelativeLayout wifiLayout;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    public WifiSceneView2(Context context) {
        super(context);
        this.context = context;
        this.wifiScanner = new HostScanner();
        initViews();
    }

    private void initViews() {
        // Falls back to the View's own context when the constructor was given null.
        if (context == null) {
            context = getContext();
        }

        // Passing this as the root attaches the inflated layout to this LinearLayout, so the
        // lookups below search this view's own tree.
        View rootView = LayoutInflater.from(context).inflate(R.layout.assistant_wifi_scene_layout2, this);
        if (rootView == null) {
            return;
        }

        tvSpeed = rootView.findViewById(R.id.tv_speed_text);
        tvDeviceCount = rootView.findViewById(R.id.text_view_check_device_count);
        tvNetworkDelay = rootView.findViewById(R.id.text_view_check_network_delay);
        tvNetworkName = rootView.findViewById(R.id.text_view_network_name);
        tvSignalStrengthCount = rootView.findViewById(R.id.text_view_check_signal_strength_count);
        closeButton = rootView.findViewById(R.id.image_view_wifi_scene_close);
        networkTypeIcon = rootView.findViewById(R.id.image_view_network_type);

        closeButton.setOnClickListener(this);

        // Keeps the close button hidden for the first second; it is shown later by a main-thread
        // post.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                WifiSceneView2.this.setCloseBtnStatus(View.VISIBLE);
            }
        }, 1000);

        if (isWifiSceneEnabled()) {
            wifiLayout = rootView.findViewById(R.id.layout_wifi);
            wifiLayout.setVisibility(View.VISIBLE);
            AssistantReport.reportEvent(12, 6);
        }

        // These calls come after the findViewById lookups because each one writes into the views
        // found above.
        startRefreshTimer();
        loadNetworkDelay();
        updateSignalStrength();
        updateNetworkHistory();
    }

    private void loadNetworkDelay() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a BackgroundExecutor thread; the text view is only updated by the
                // main-thread post that follows.
                networkDelay = WifiInfoReader.readNetworkDelay();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        tvNetworkDelay.setText(networkDelay);
                    }
                });
            }
        });
    }

    private void startRefreshTimer() {
        refreshTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                refreshDeviceCount();
            }
        };
        // A delay of 0 and a period of 1000 ms run the first scan at once and then one scan every
        // second on the Timer's own thread.
        refreshTimer.schedule(task, 0, 1000);
    }

    public void setCloseBtnStatus(final int visibility) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(visibility);
            }
        });
    }

    private void refreshDeviceCount() {
        if (wifiScanner == null) {
            return;
        }

        wifiScanner.scan(new HostScanner.ScanCallback() {
            @Override
            public void onHostsFound(final List<String> hosts) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null list, an empty list or a list with one host all show the fallback
                        // text; for example, three hosts show "3".
                        if (hosts != null && hosts.size() >= 2) {
                            tvDeviceCount.setText(hosts.size() + "");
                        } else {
                            tvDeviceCount.setText(StringCipher.decrypt(""));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.image_view_wifi_scene_close) {
            // Looks up the provider by route path through ARouter and passes it 108. The cast
            // needs the view to have been built with an Activity context, or it throws
            // ClassCastException.
            IAssistantProvider provider = (IAssistantProvider) ARouter.getInstance().build(StringCipher.decrypt("")).navigation();
            provider.showCleanFail(context, 108);
            ((Activity)context).finish();
        }
    }

    public void setTvSpeedText(String text) {
        if (tvSpeed != null) {
            tvSpeed.setText(text);
        }
    }

    private void updateNetworkHistory() {
        if (tvNetworkName == null) {
            return;
        }

        String ssid = WifiInfoReader.getWifiSsid(context);
        // Holds each SSID mapped to the time, in milliseconds, when it was last seen.
        HashMap<String, Long> networkHistory = AssistantPrefs.getInstance().loadMap();

        // When the map is null or the SSID is empty, the history is left unchanged, but the SSID
        // is still put into the text view below.
        if (networkHistory != null && !TextUtils.isEmpty(ssid)) {
            long currentTime = System.currentTimeMillis();
            // Turns the configured hours into milliseconds; for example, 24 hours gives 86,400,000
            // ms.
            long threshold = CloudConfigSwitches.getSameWifiIntervalHours() * 60 * 60 * 1000;

            Iterator iterator = networkHistory.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                long timestamp = (Long) entry.getValue();
                // Drops entries whose age has reached the threshold. With 24 hours, an entry 25
                // hours old is removed and one 2 hours old is kept. The current SSID is then
                // stored with the current time, replacing its old timestamp.
                if (currentTime - timestamp >= threshold) {
                    iterator.remove();
                }
            }

            networkHistory.put(ssid, currentTime);
            AssistantPrefs.getInstance().saveMap(networkHistory);
        }

        tvNetworkName.setText(ssid);
    }

    private boolean isWifiSceneEnabled() {
        return CloudConfigSwitches.isPreloadEnabled();
    }

    private void updateSignalStrength() {
        if (tvSignalStrengthCount == null || networkTypeIcon == null) {
            return;
        }

        int rssi = WifiInfoReader.getWifiRssi(context);
        // The bands are 0 to -60, -61 to -70, -71 to -80, -81 to -100, and below -100, each with
        // its own icon. A positive value only sets the fallback text and leaves the icon as it
        // was. For example, -65 selects the wifi1 drawable.
        if (rssi <= 0 && rssi >= -60) {
            tvSignalStrengthCount.setText(StringCipher.decrypt(""));
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi);
        } else if (rssi < -60 && rssi >= -70) {
            tvSignalStrengthCount.setText(StringCipher.decrypt(""));
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi1);
        } else if (rssi < -70 && rssi >= -80) {
            tvSignalStrengthCount.setText(StringCipher.decrypt(""));
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi2);
        } else if (rssi < -80 && rssi >= -100) {
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi3);
            tvSignalStrengthCount.setText(StringCipher.decrypt(""));
        } else if (rssi < -100) {
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi4);
            tvSignalStrengthCount.setText(StringCipher.decrypt(""));
        } else {
            tvSignalStrengthCount.setText(StringCipher.decrypt(""));
        }
    }
}
