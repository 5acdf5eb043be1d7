package com.didichuxing.bigdata.dp.locsdk.net;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocDataDef;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocationInfoT;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocationServiceRequest;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.data.LocationServiceResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Replacement of the network-location server. It locates a request by the cells and Wi-Fi access
 * points that it knows, seeded from {@code locsdk/location_server.json} on the class path: the
 * serving cell gives the cell's place and radius; the known access points give their centroid,
 * weighted by signal. Each gives one candidate with a confidence; none known gives ret_code 1.
 */
public final class LocationServer {
    public static final String PATH = "/global/map/loc";
    private static LocationServer instance;
    private final Map<String, Place> cells = new HashMap<>();
    private final Map<String, Place> aps = new HashMap<>();

    /** A known place: where it is and how far it reaches (metres). */
    static class Place {
        double lat;
        double lng;
        float radius;
    }

    static class Seed {
        Map<String, Place> cells;
        Map<String, Place> wifis;
    }

    private LocationServer() {
        try (InputStream in = LocationServer.class.getClassLoader().getResourceAsStream("locsdk/location_server.json")) {
            if (in != null) {
                Seed seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
                if (seed.cells != null) {
                    cells.putAll(seed.cells);
                }
                if (seed.wifis != null) {
                    aps.putAll(seed.wifis);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized LocationServer getInstance(Context context) {
        if (instance == null) {
            instance = new LocationServer();
        }
        return instance;
    }

    static String cellKey(long mcc, long mnc, long lac, long cid) {
        return mcc + "-" + mnc + "-" + lac + "-" + cid;
    }

    public NetUtils.HttpResponse handle(byte[] body) {
        LocationServiceRequest request;
        try {
            request = new Gson().fromJson(gunzip(body), LocationServiceRequest.class);
        } catch (IOException | JsonSyntaxException e) {
            return new NetUtils.HttpResponse(400, null);
        }
        LocationServiceResponse response = new LocationServiceResponse();
        response.locations = new ArrayList<>();
        LocationInfoT byWifi = locateByWifi(request.wifis);
        if (byWifi != null) {
            response.locations.add(byWifi);
        }
        LocationInfoT byCell = locateByCell(request.cell);
        if (byCell != null) {
            response.locations.add(byCell);
        }
        response.ret_code = response.locations.isEmpty() ? 1 : 0;
        response.ret_msg = response.locations.isEmpty() ? "no location" : "ok";
        return new NetUtils.HttpResponse(200, response.toJson());
    }

    private LocationInfoT locateByCell(LocDataDef.LocCellInfo cell) {
        if (cell == null) {
            return null;
        }
        Place place = cells.get(cellKey(cell.mcc, cell.mnc_sid, cell.lac_nid, cell.cellid_bsid));
        if (place == null) {
            return null;
        }
        LocationInfoT info = new LocationInfoT();
        info.lat_gcj = place.lat;
        info.lon_gcj = place.lng;
        info.accuracy = place.radius;
        info.confidence = 0.5f;
        return info;
    }

    private LocationInfoT locateByWifi(List<LocDataDef.LocWifiInfo> wifis) {
        if (wifis == null) {
            return null;
        }
        double lat = 0;
        double lng = 0;
        double total = 0;
        float radius = 0;
        int known = 0;
        for (LocDataDef.LocWifiInfo ap : wifis) {
            Place place = ap.mac == null ? null : aps.get(ap.mac.toLowerCase());
            if (place == null) {
                continue;
            }
            double weight = Math.pow(10, ap.level / 20.0);
            lat += place.lat * weight;
            lng += place.lng * weight;
            total += weight;
            radius = Math.max(radius, place.radius);
            known++;
        }
        if (known == 0) {
            return null;
        }
        LocationInfoT info = new LocationInfoT();
        info.lat_gcj = lat / total;
        info.lon_gcj = lng / total;
        info.accuracy = radius;
        info.confidence = Math.min(0.95f, 0.6f + 0.1f * known);
        return info;
    }

    private static String gunzip(byte[] body) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
