package com.didichuxing.foundation.rpc.server;

import android.location.Location;
import android.net.Uri;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Server replacement for the city configuration ({@code GET /oneconf/city?lat=&lng=}): the nearest
 * city of {@code servers/oneconf.json} whose radius holds the position answers with its id and
 * country; a position outside every city, or without lat/lng, answers errno 1.
 */
final class OneConfServer implements Server {
    private JSONArray cities;

    @Override
    public synchronized HttpRpcResponse serve(HttpRpcRequest request) throws IOException {
        Uri uri = Uri.parse(request.getUrl());
        JSONObject body = new JSONObject();
        try {
            if (cities == null) {
                cities = new JSONObject(Servers.readData("servers/oneconf.json")).getJSONArray("cities");
            }
            JSONObject city = null;
            float best = Float.MAX_VALUE;
            double lat = Double.parseDouble(uri.getQueryParameter("lat"));
            double lng = Double.parseDouble(uri.getQueryParameter("lng"));
            for (int i = 0; i < cities.length(); i++) {
                JSONObject c = cities.getJSONObject(i);
                float[] meters = new float[1];
                Location.distanceBetween(lat, lng, c.getDouble("lat"), c.getDouble("lng"), meters);
                if (meters[0] <= c.getDouble("radius_km") * 1000 && meters[0] < best) {
                    best = meters[0];
                    city = c;
                }
            }
            if (city == null) {
                body.put("errno", 1).put("errmsg", "no city serves this position");
            } else {
                body.put("errno", 0).put("errmsg", "ok").put("data", new JSONObject()
                        .put("city_id", city.getString("city_id")).put("country", city.getString("country"))
                        .put("name", city.getString("name")));
            }
        } catch (JSONException | NumberFormatException | NullPointerException e) {
            try {
                body.put("errno", 1).put("errmsg", "bad request");
            } catch (JSONException ignored) {
                // cannot happen for plain values
            }
        }
        return PayServer.respond(body);
    }
}
