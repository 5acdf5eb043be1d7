/*
 * Sets up the SDK and keeps remote flow-monitor definitions in step with what is stored on the
 * device. init stores the Application, starts the logging, time and utility helpers, and hooks a
 * listener that turns each flow result into one tracked event. setFlowConfig runs on a background
 * executor. It compares each server entry's version with the version saved in shared preferences,
 * downloads newer or missing definition files into app-private storage, and registers the stored
 * files with the flow monitor. Everything reads the static application field, so init must run
 * before isDebug, setFlowConfig or any download.
 */
package com.didiglobal.lambo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.didi.sdk.apm.SystemUtils;
import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didiglobal.lambo.flow.FlowMonitor;
import com.didiglobal.lambo.flow.OnFlowMonitorListener;
import com.didiglobal.lambo.flow.OnFlowRegisterListener;
import com.didiglobal.lambo.flow.model.NodeRecord;
import com.didiglobal.lambo.flow.model.Result;
import com.didiglobal.lambo.looper.Executor;
import com.didiglobal.lambo.trace.model.TraceBlock;
import com.didiglobal.lambo.trace.trace.TraceConfiguration;
import com.didiglobal.lambo.trace.utils.LMLog;
import com.didiglobal.lambo.trace.utils.LamboUtils;
import com.didiglobal.lambo.trace.utils.TimeHelper;
import com.didiglobal.lambo.utils.FileUtils;
import com.didiglobal.lambo.utils.GsonUtils;
import com.didiglobal.omegasdkadapter.OmegaSDKAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LamboSDK {

    /**
     * Used twice: as the name of the shared-preferences file that maps each flow key to its stored
     * version, and as the prefix of each downloaded definition file. For example, key "pay" is
     * saved as the file flow_monitor_pay.
     */
    private static final String flowMonitorPrefix = "flow_monitor_";
    /**
     * Null until init runs; every method that reads it assumes init has already been called.
     */
    private static Application application = null;
    /**
     * Set by init and never cleared, so isEnabled reports only that init was called at some point.
     */
    private static boolean initialized = false;
    /**
     * Stays null until setTraceConfig is called; setTraceBlockConfig drops its update while this
     * is null.
     */
    private static TraceConfiguration traceConfiguration = null;

    /**
     * Reads the debuggable flag from the app's ApplicationInfo; before init, application is null
     * and this call throws NullPointerException.
     */
    public static boolean isDebug() {
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void init(Application context) {
        // application is assigned before the helpers run because initFlowMonitor passes it to the
        // flow monitor.
        initialized = true;
        application = context;

        LMLog.init(application);
        TimeHelper.getInstance().init();
        LamboUtils.init(application);
        initFlowMonitor();
    }


    public static boolean isEnabled() {
        return initialized;
    }


    public static void setTraceConfig(TraceConfiguration config) {
        traceConfiguration = config;
    }

    public static TraceConfiguration getConfiguration() {
        return traceConfiguration;
    }

    /**
     * Parsing runs on the executor thread, so the caller never waits. Malformed JSON is swallowed
     * and leaves the list null, and a null or empty list changes nothing.
     */
    public static void setTraceBlockConfig(final String jsonData) {
        Executor.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                ArrayList<TraceBlock> traceBlocks = null;
                Type type = new TypeToken<ArrayList<TraceBlock>>() {
                }.getType();
                try {
                    traceBlocks = GsonUtils.fromJson(jsonData, type);
                } catch (Exception e) {
                }
                if (traceBlocks == null || traceBlocks.size() == 0) return;
                // The blocks are applied only to a configuration already set through
                // setTraceConfig; otherwise they are discarded.
                TraceConfiguration customTraceConfiguration = getConfiguration();
                if (customTraceConfiguration != null) {
                    customTraceConfiguration.setTraceBlockConfig(traceBlocks);
                }
            }
        });
    }

    public static void setFlowConfig(final String jsonData) {
        Executor.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                // The preferences hold one entry per flow key, mapped to the version last written
                // to disk. map is a snapshot of those entries, and the second loop uses it to
                // decide which stored files to register.
                SharedPreferences sharedPreferences = SystemUtils.getSharedPreferences(application, flowMonitorPrefix, Context.MODE_PRIVATE);
                Map<String, ?> map = sharedPreferences.getAll();
                List<FlowConfig> flowConfigList = null;
                Type type = new TypeToken<ArrayList<FlowConfig>>() {
                }.getType();
                try {
                    flowConfigList = GsonUtils.fromJson(jsonData, type);
                } catch (Exception e) {
                }
                // A parse failure skips the whole sync, including the re-registering of files
                // already stored.
                if (flowConfigList == null) return;
                for (FlowConfig config : flowConfigList) {
                    // All three fields are trimmed before use, and an entry with an empty version
                    // or URL is ignored entirely.
                    config.key = config.key.trim();
                    config.version = config.version.trim();
                    config.url = config.url.trim();
                    if (config.version.isEmpty() || config.url.isEmpty())
                        continue;
                    // No stored version means this key was never downloaded successfully, so it is
                    // fetched now.
                    String version = sharedPreferences.getString(config.key, null);
                    if (version == null) {
                        downloadFlowConfig(config.key, config.version, config.url);
                        continue;
                    }
                    int versionCheck = compareVersions(version, config.version);
                    // The server version is newer, so the stale file is deleted and the key is
                    // dropped from the snapshot. The second loop then won't register the old
                    // definition; the download callback registers the new one.
                    if (versionCheck < 0) {
                        map.remove(config.key);
                        application.deleteFile(flowMonitorPrefix + config.key);
                        downloadFlowConfig(config.key, config.version, config.url);
                        continue;
                    }
                    // Versions are equal: the existing file is kept if it is on disk, otherwise
                    // the key leaves the snapshot and is fetched again. A stored version newer
                    // than the server's matches no branch and stays in the snapshot.
                    if (versionCheck == 0) {
                        File flowFile = application.getFileStreamPath(flowMonitorPrefix + config.key);
                        if (flowFile != null && flowFile.exists()) continue;
                        map.remove(config.key);
                        downloadFlowConfig(config.key, config.version, config.url);
                        continue;
                    }
                }
                // Registers each key still in the snapshot, including keys missing from the server
                // list and keys whose stored version is newer. A preference entry whose file is
                // gone is removed, so the next sync finds no stored version for that key.
                for (String key : map.keySet()) {
                    final String fileName = flowMonitorPrefix + key;
                    File flowFile = application.getFileStreamPath(fileName);
                    if (flowFile == null || !flowFile.exists()) {
                        sharedPreferences.edit().remove(key).apply();
                        continue;
                    }
                    registerFlow2(fileName);
                }
            }
        });
    }

    /**
     * The listener flattens each flow Result into a string-keyed map and sends it as one event.
     */
    private static void initFlowMonitor() {
        FlowMonitor.getInstance().init(application);
        FlowMonitor.getInstance().addOnFlowMonitorListener(new OnFlowMonitorListener() {
            @Override
            public void onResult(Result result) {
                if (result == null) return;
                // Results with code 3000 are not reported.
                if (result.resultCode == 3000) return;
                HashMap<String, Object> map = new HashMap<>();
                map.put("flow_result_code", result.resultCode);
                map.put("flow_id", result.flowId);
                map.put("flow_version", result.flowVersion);
                map.put("flow_display_name", result.flowDisplayName);
                map.put("last_node_id", result.lastNodeId);
                map.put("last_node_key", result.lastNodeKey);
                // Result data goes under last_node_data when there is no function id; otherwise it
                // goes under function_data, next to the function id and type.
                if (result.functionId == null && result.data != null && !result.data.isEmpty())
                    map.put("last_node_data", GsonUtils.toJson(result.data));
                if (result.functionId != null) {
                    map.put("function_id", result.functionId);
                    map.put("function_type", result.functionType);
                    if (result.data != null && !result.data.isEmpty())
                        map.put("function_data", GsonUtils.toJson(result.data));
                }
                if (result.activeRecord != null && !result.activeRecord.isEmpty())
                    map.put("active_record", GsonUtils.toJson(result.activeRecord));
                // first_abnormal starts from the key of the first abnormal record. It then
                // prefixes the newest active record that has a node id and is strictly earlier
                // than that record. Example: active A(10), B(20), C(40) and abnormal X(30) give
                // "B->X", because C is skipped as not earlier. With no match the value is just X's
                // key.
                if (result.abnormalRecord != null && !result.abnormalRecord.isEmpty()) {
                    NodeRecord last = result.abnormalRecord.get(0);
                    String firstAbnormal = last.key;
                    if (result.activeRecord != null) {
                        for (int i = result.activeRecord.size() - 1; i >= 0; i--) {
                            NodeRecord current = result.activeRecord.get(i);
                            if (current.nodeId == null) continue;
                            if (current.when >= last.when) continue;
                            firstAbnormal = current.key + "->" + firstAbnormal;
                            break;
                        }
                    }
                    map.put("first_abnormal", firstAbnormal);
                    map.put("abnormal_record", GsonUtils.toJson(result.abnormalRecord));
                }
                // Every result that passes the checks above goes out under the same event id.
                OmegaSDKAdapter.trackEvent("ibt_flow_monitor_bt", map);
            }
        });
    }

    /**
     * Compares dot-separated numeric versions part by part and returns -1, 0 or 1; when all shared
     * parts match, the one with more parts is larger. Example: "1.2" against "1.10" gives -1
     * because 2 < 10, and "1.2" against "1.2.0" also gives -1. A non-numeric part makes
     * Integer.parseInt throw NumberFormatException, which this method does not catch.
     */
    private static int compareVersions(String local, String server) {
        String[] local128 = local.split("\\.");
        String[] server128 = server.split("\\.");
        int min = Math.min(local128.length, server128.length);
        for (int i = 0; i < min; i++) {
            int x = Integer.parseInt(local128[i]);
            int y = Integer.parseInt(server128[i]);
            if (x < y) return -1;
            if (x > y) return 1;
        }
        if (local128.length != server128.length) {
            return local128.length > server128.length ? 1 : -1;
        }
        return 0;
    }

    /**
     * Fetches the definition asynchronously. A request failure writes and records nothing, so the
     * next setFlowConfig sees the same stored version and downloads again.
     */
    private static void downloadFlowConfig(final String key, final String version, final String url) {
        SystemUtils.log(3, "FlowMonitor", "downloadFlowConfigFile: " + key + " - " + version, null,
                "com.didiglobal.lambo.LamboSDK", 232);
        HttpRpcRequest request = new HttpRpcRequest.Builder()
                .setUrl(url)
                .build();
        new RpcServiceFactory(application).getRpcClient("http").newBuilder().build().newRpc(request)
                .enqueue(new Rpc.Callback<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                if (response == null) return;
                try {
                    HttpEntity entity = response.getEntity();
                    if (entity == null) return;
                    String fileName = flowMonitorPrefix + key;
                    // The old file is deleted before writing. The version is saved only after the
                    // body is fully written and the stream closed, so a failed write leaves the
                    // stored version unchanged.
                    application.deleteFile(fileName);
                    OutputStream os = application.openFileOutput(fileName, Context.MODE_PRIVATE);
                    try {
                        entity.writeTo(os);
                    } finally {
                        os.close();
                    }
                    SystemUtils.getSharedPreferences(application, flowMonitorPrefix, Context.MODE_PRIVATE).edit().putString(key, version).apply();
                    // Registration happens only after the file and its version are both in place.
                    registerFlow2(fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                // 不处理
            }
        });
    }

    /**
     * Reads the whole definition file into a string and hands it to the flow monitor. The listener
     * only logs the outcome, and a missing or unreadable file is caught and its stack trace
     * printed.
     */
    private static void registerFlow2(String fileName) {
        try {
            SystemUtils.log(3, "FlowMonitor", "registerFlow: " + fileName, null, "com.didiglobal.lambo.LamboSDK", 264);
            final String flowJson = FileUtils.readStream(application.openFileInput(fileName));
            FlowMonitor.getInstance().registerFlow(flowJson, new OnFlowRegisterListener() {
                @Override
                public void onSuccess(String flowId) {
                    SystemUtils.log(3, "FlowMonitor", "onSuccess: " + flowId, null, "com.didiglobal.lambo.LamboSDK$5", 269);
                }

                @Override
                public void onFailure(Exception e) {
                    SystemUtils.log(3, "FlowMonitor", "onFailure: " + e.getMessage(), null,
                            "com.didiglobal.lambo.LamboSDK$5", 274);
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gson target for one server entry: key names the flow and its local file, version is checked
     * with compareVersions, and url is where the definition is downloaded from.
     */
    public class FlowConfig {
        @SerializedName("key")
        public String key;
        @SerializedName("version")
        public String version;
        @SerializedName("url")
        public String url;
    }
}
