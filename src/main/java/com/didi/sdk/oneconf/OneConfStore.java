/*
 * getOneConf builds a GET url with the position as query parameters and sends it without waiting.
 * Only the success callback acts: it parses the JSON body and writes into the shared
 * NationComponentData that NationTypeUtil hands out.
 */
package com.didi.sdk.oneconf;

import android.content.Context;
import android.net.Uri;

import com.didi.sdk.nation.NationComponentData;
import com.didi.sdk.nation.NationTypeUtil;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * The city configuration of a position ({@code /oneconf/city}): the city that serves it and its
 * country become the nation data's city and country. A position that no city serves, or a failed
 * request, leaves them as they were.
 */
public final class OneConfStore {
    public static final String URL = "https://conf.api/oneconf/city";
    private static final OneConfStore INSTANCE = new OneConfStore();

    private OneConfStore() {
    }

    public static OneConfStore getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once; the caller cannot tell when, or whether, the city is set. A position of
     * -23.5, -46.6 yields the query lat=-23.5&lng=-46.6.
     */
    public void getOneConf(Context context, double lat, double lng) {
        HttpRpcClient client = new RpcServiceFactory(context).getRpcClient("https");
        String url = Uri.parse(URL).buildUpon()
                .appendQueryParameter("lat", String.valueOf(lat))
                .appendQueryParameter("lng", String.valueOf(lng)).build().toString();
        client.newRpc(new HttpRpcRequest.Builder().get(url).build()).enqueue(new HttpRpc.Callback() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                InputStream in = null;
                try {
                    in = response.getEntity().getContent();
                    JSONObject body = new JSONObject(IOUtils.toString(in, "utf-8"));
                    JSONObject data = body.optJSONObject("data");
                    // optInt falls back to -1, so a body without errno counts as a failure just
                    // like a nonzero one.
                    if (body.optInt("errno", -1) != 0 || data == null) {
                        return;
                    }
                    NationComponentData nation = NationTypeUtil.getNationComponentData();
                    // optString yields an empty string for a missing key, so a data object without
                    // city_id or country clears that value.
                    nation.setCityId(data.optString("city_id"));
                    nation.setLocCountry(data.optString("country"));
                } catch (Exception e) {
                    // an unreadable answer changes nothing
                } finally {
                    // Runs on every path, including the early return; in stays null if reading the
                    // entity threw, which closeQuietly accepts.
                    IOUtils.closeQuietly(in);
                }
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
            }
        });
    }
}
