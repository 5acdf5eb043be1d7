/*
 * Restricts a blank-page check for web content to a whitelist of hosts read from a remote toggle,
 * and reports blank results as analytics events. The constructor fills the whitelist once.
 * startMonitor checks the URL's host against it, then builds and starts a BlankMonitor with a
 * fixed check strategy. The monitor's callback adds URL, network and offline-package data to the
 * result before deciding whether to report it. stopMonitor acts on the monitor held in the shared
 * field, so it has an effect only after startMonitor has started one.
 */
package com.didi.sdk.webview.blankmonitor;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.didi.blank.monitor.BlankMonitor;
import com.didi.blank.monitor.IBMResultCallBack;
import com.didi.blank.monitor.config.BMCheckStrategy;
import com.didi.blank.monitor.utils.BMStrategyConvertUtil;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.nation.NationTypeUtil;
import com.didi.sdk.webview.BaseWebView;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didiglobal.lambotrace.wrapper.LamboAnalytics;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import didinet.NetEngine;
import didinet.NetworkStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BlankMonitorKit {

    private BlankMonitor blankMonitor;
    private final Logger logger = LoggerFactory.getLogger(BlankMonitorKit.class.getSimpleName());
    /**
     * Filled only in the constructor. It stays empty when the toggle is off or its parameter does
     * not parse, and then startMonitor never starts a monitor.
     */
    private final List<String> hostWhitelist = new ArrayList<>();

    public BlankMonitorKit() {
        try {
            IToggle toggle = Apollo.getToggle("ibt_passenger_blank_monitor_toggle");
            if (toggle != null && toggle.allow()) {
                String hostList = toggle.getExperiment().getStringParam("host_list", "");
                logger.info("host_list->" + hostList);
                // host_list is expected to be JSON whose data array holds host names, e.g.
                // {"data":["h1","h2"]}. A parse failure lands in the catch below and leaves the
                // whitelist empty.
                HostData data = new Gson().fromJson(hostList, HostData.class);
                if (data != null && data.hosts != null &&data.hosts.size() > 0) {
                    hostWhitelist.addAll(data.hosts);
                    logger.info("urlList.size->" + hostWhitelist.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startMonitor(final String url, View contentView, BaseWebView mWebView) {

        String host = extractHost(url);
        // The match is exact on the parsed host, so a URL with no parseable host (null or empty)
        // does not match.
        if (hostWhitelist.contains(host)) {
            // Each qualifying call replaces the field, so only the most recently started monitor
            // can be stopped later.
            blankMonitor = new BlankMonitor();
            String bizId = "5".equals(NationTypeUtil.getNationComponentData().getOriginID()) ? "60004" : "60000";
            BMCheckStrategy.Builder builder = new BMCheckStrategy.Builder();
            BMCheckStrategy strategy = builder.execStrategy(BMStrategyConvertUtil.covertStrStrategyToList("2,1,3")).blankRate(0.99).hSampleRate(0.1).vSampleRate(0.1).build();
            blankMonitor
                    .init(bizId, strategy)
                    .start(url, contentView, (url1, info) -> {
                        logger.info("onResult: " + url1 + " " + info);
                        Map<String, Object> params = new HashMap<>();
                        // The query string is cut off so that events group by page: h/p?x=1 is
                        // reported as source_url h/p, and the full URL goes into
                        // source_url_with_query.
                        if (!TextUtils.isEmpty(url) && url.contains("?")) {
                            params.put("source_url", url.substring(0, url.indexOf("?")));
                        } else {
                            params.put("source_url", url);
                        }
                        params.put("source_url_with_query", url);
                        // The monitor's result is added after the URL entries, so a result key
                        // with the same name overwrites them.
                        params.putAll(info);
                        NetworkStateManager ns = NetEngine.getInstance().getNetworkStateManager();
                        // The network key is left out entirely when no state manager is available.
                        if (ns != null) {
                            if (!ns.isNetAvailable()) {
                                params.put("network", "None");
                            } else if (ns.isWifiAvailable()){
                                params.put("network", "Wifi");
                            } else if (ns.isMobileAvailable()){
                                params.put("network", ns.getNetworkClassDesc());
                            } else {
                                params.put("network", "Unknown");
                            }
                        }
                        if (mWebView != null && mWebView.getFusionRuntimeInfo() != null) {
                            params.put("use_offline_package", mWebView.getFusionRuntimeInfo().canUseOffline);
                        }
                        try {
                            // An event is reported only when is_blank is -1, or when is_blank is 1
                            // on the third check. A missing key or a non-integer value throws
                            // while unboxing; the catch below takes it and no event is sent.
                            if ((int) params.get("is_blank") == -1 || ((int) params.get("check_count") == 3
                                    && (int) params.get("is_blank") == 1)) {
                                OmegaSDKAdapter.trackEvent("ibt_fusion_blank_monitor_bt", params);
                                String sourceUrl = params.get("source_url") != null ? (String) params.get("source_url") : "";
                                // -1 maps to "0", and the only other reported case (is_blank 1)
                                // maps to "1".
                                String isBlank = (int) params.get("is_blank") == -1 ? "0" : "1";
                                LamboAnalytics analytics = new LamboAnalytics();
                                analytics.trackErrorScene(null, null, "blank_monitor", sourceUrl, isBlank, params);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

        }
    }

    public void stopMonitor() {
        if (blankMonitor != null) {
            blankMonitor.stop();
        }
    }

    /**
     * Returns an empty string for null or empty input. Otherwise it returns whatever Uri reports,
     * which may be null when the URL has no host.
     */
    private String extractHost(String url) {
        String host = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                host = Uri.parse(url).getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return host;
    }

    /**
     * Gson target for the toggle parameter: the JSON key data maps to hosts.
     */
    public static class HostData {
        @SerializedName("data")
        public List<String> hosts;
    }

}
