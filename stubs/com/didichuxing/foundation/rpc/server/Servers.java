package com.didichuxing.foundation.rpc.server;

import android.net.Uri;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the servers behind the network engine: the server replacements, each answering
 * the requests whose url path starts with its prefix (the longest prefix wins; the host is not
 * looked at). A request that no replacement answers fails as an unreachable host does.
 */
public final class Servers {
    private static final Map<String, Server> SERVERS = new TreeMap<>();

    static {
        register("/lambo/flow/", new FlowFileServer());
        register("/track/", new TrackServer());
        register("/wallet/pix/", new PixServer());
        register("/wallet/kyc/", new KycServer());
        register("/global/pay/", new PayServer());
        PaySecureServer paySecure = new PaySecureServer();
        register("/global/pay/rcv/", paySecure);
        register("/global/pay/prepaidcard/", paySecure);
        register("/global/pay/paysecure/", paySecure);
        register("/oneconf/", new OneConfServer());
        register("/profile/", new ProfileServer());
        register("/passport/", new LoginServer());
        register("/wallet/", com.didi.payment.server.WalletServer.INSTANCE);
    }

    private Servers() {
    }

    public static synchronized void register(String pathPrefix, Server server) {
        SERVERS.put(pathPrefix, server);
    }

    public static HttpRpcResponse serve(HttpRpcRequest request) throws IOException {
        String path = Uri.parse(request.getUrl()).getPath();
        Server found = null;
        String best = "";
        synchronized (Servers.class) {
            for (Map.Entry<String, Server> e : SERVERS.entrySet()) {
                if (path != null && path.startsWith(e.getKey()) && e.getKey().length() > best.length()) {
                    best = e.getKey();
                    found = e.getValue();
                }
            }
        }
        if (found == null) {
            throw new IOException("Unable to resolve host: " + request.getUrl());
        }
        HttpRpcResponse response = found.serve(request);
        return response.newBuilder().setRequest(request).build();
    }

    /** Reads a data file that ships with the server replacements (on the class path). */
    public static String readData(String name) throws IOException {
        try (InputStream in = Servers.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("missing data file " + name);
            }
            return read(in);
        }
    }

    /** The whole stream as UTF-8 text. */
    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
