/*
 * Posts a body as JSON to a path on the payment host and turns the answer into the caller's type.
 * The second post adapts the simpler Callback by unwrapping the content. read drains the response
 * stream as UTF-8 text. An unsuccessful response, an unreadable stream or JSON that does not fit
 * the type each reaches onFailure as an IOException.
 */
package global.didi.pay.network;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcRequest;
import com.didichuxing.foundation.rpc.RpcResponseProxy;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * The payment modules' JSON calls on the network engine: the body goes out as JSON, the answer is
 * decoded into the caller's type, and the callback comes on the main thread.
 */
public final class PayRpc {
    public static final String HOST = "https://pay.didiglobal.com";
    private static final Gson GSON = new Gson();

    private PayRpc() {
    }

    /**
     * The path is appended to HOST as it is, so it must start with a slash. The body goes through
     * the shared Gson, and a null body is sent as JSON null.
     */
    public static <T> void post(String path, Object body, Type type, final RpcService.CallbackV2<T> callback) {
        HttpRpcRequest request = new HttpRpcRequest.Builder()
                .post(HOST + path, HttpBody.newInstance(MimeType.APPLICATION_JSON, GSON.toJson(body)))
                .build();
        HttpRpcClient.getDefault().newRpc(request).enqueue(new HttpRpc.Callback() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                T content;
                try {
                    if (!response.isSuccessful()) {
                        // The unread body of a failed response is closed before the error is
                        // raised.
                        if (response.getEntity() != null) {
                            response.getEntity().getContent().close();
                        }
                        throw new IOException("HTTP " + response.getStatus() + " " + response.getReason());
                    }
                    content = GSON.fromJson(read(response.getEntity().getContent()), type);
                } catch (IOException | RuntimeException e) {
                    // RuntimeExceptions, such as a Gson syntax error, are wrapped so that the
                    // caller only ever sees an IOException.
                    callback.onFailure(response.getRequest(), e instanceof IOException ? (IOException) e : new IOException(e));
                    return;
                }
                // This is called outside the try, so an exception thrown by the caller's onSuccess
                // is not reported again through onFailure.
                callback.onSuccess(new RpcResponseProxy<>(response, content));
            }

            @Override
            public void onFailure(HttpRpcRequest req, IOException e) {
                callback.onFailure(req, e);
            }
        });
    }

    /**
     * Adapter for callers that need only the content or the exception; the request and the
     * response wrapper are dropped.
     */
    public static <T> void post(String path, Object body, Type type, final RpcService.Callback<T> callback) {
        post(path, body, type, new RpcService.CallbackV2<T>() {
            @Override
            public void onSuccess(RpcResponseProxy<T> response) {
                callback.onSuccess(response.getContent());
            }

            @Override
            public void onFailure(RpcRequest request, IOException e) {
                callback.onFailure(e);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            // Reads in 4 KB chunks until read returns no more bytes; the finally closes the stream
            // even when reading fails.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
