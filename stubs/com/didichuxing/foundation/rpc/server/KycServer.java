package com.didichuxing.foundation.rpc.server;

import android.graphics.BitmapFactory;

import com.didichuxing.diface.DiFace;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Server replacement for the wallet's KYC service ({@code /wallet/kyc/...}): new tasks, each
 * task's guidance and steps, the uploads of each step and their checks, the CEP table, the exit
 * survey, the states and their cities, and the result page's reminders; pages and tables come from {@code servers/kyc.json}.
 * A step passes when its upload is complete: the address with its fields, the face when the
 * vendor's code is 100 and the face SDK holds the session's selfie (after one check that still
 * says "checking"), the document when the capture gave its images and both read as images.
 */
public final class KycServer implements Server {
    private static final int FACE_OK = 100;
    private static JSONObject data;
    private static int tasks;
    private static int sessions;
    private static String reminder;
    /** task id -> step -> "passed", "checking" or the failure's message */
    private static final Map<String, Map<String, String>> STEPS = new HashMap<>();
    private static final Map<String, Integer> FINISHED = new HashMap<>();

    /** The time of the last reminder asked for, or null. */
    public static synchronized String reminder() {
        return reminder;
    }

    /** The finish code that a task was closed with, or null. */
    public static synchronized Integer finishCode(String taskId) {
        return FINISHED.get(taskId);
    }

    /** The pages and tables, for a run to look at or set up (other steps, another business, ...). */
    public static synchronized JSONObject data() throws IOException {
        if (data == null) {
            try {
                data = new JSONObject(Servers.readData("servers/kyc.json"));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        return data;
    }

    /** Back to the data file's pages and no tasks. */
    public static synchronized void reset() {
        data = null;
        STEPS.clear();
        FINISHED.clear();
    }

    @Override
    public synchronized HttpRpcResponse serve(HttpRpcRequest request) throws IOException {
        String path = android.net.Uri.parse(request.getUrl()).getPath();
        String op = path.substring("/wallet/kyc/".length());
        try {
            JSONObject body = PixServer.body(request);
            String task = body.optString("task_id");
            Map<String, String> steps = STEPS.computeIfAbsent(task, k -> new HashMap<>());
            String idType = body.optString("id_type");
            JSONObject answer;
            switch (op) {
                case "delay_push":
                    String time = body.optString("time");
                    if (time.isEmpty()) {
                        answer = PixServer.error(1, "Choose a time");
                    } else {
                        reminder = time;
                        answer = PixServer.ok(new JSONObject()).put("errmsg", "We will remind you");
                    }
                    break;
                case "entry":
                    tasks++;
                    answer = PixServer.ok(new JSONObject().put("taskId", "task-" + tasks));
                    break;
                case "guidance":
                    answer = task.isEmpty() ? PixServer.error(60001, "No verification task")
                            : PixServer.ok(data().getJSONObject("guidance"));
                    break;
                case "step_check":
                    answer = PixServer.ok(check(steps, idType));
                    break;
                case "finish":
                    FINISHED.put(task, body.optInt("code"));
                    answer = PixServer.ok(new JSONObject());
                    break;
                case "survey":
                    answer = PixServer.ok(data().getJSONObject("survey"));
                    break;
                case "form1/upload":
                    answer = body.optString("cpf").replaceAll("\\D", "").length() == 11
                            ? passed(steps, idType, 1) : PixServer.error(2, "Enter a valid CPF");
                    break;
                case "form2/info":
                    answer = PixServer.ok(data().getJSONObject("form2"));
                    break;
                case "address":
                    JSONObject address = data().getJSONObject("cep").optJSONObject(body.optString("zip_code"));
                    answer = PixServer.ok(address == null ? JSONObject.NULL : address);
                    break;
                case "address/list":
                    answer = addressList(body.optString("state"));
                    break;
                case "form2/upload":
                    answer = form2(body, steps, idType);
                    break;
                case "face/guide":
                    answer = PixServer.ok(data().getJSONObject("face"));
                    break;
                case "face/id":
                case "ocr/session":
                    sessions++;
                    answer = PixServer.ok(new JSONObject().put("sessionId", "session-" + sessions)
                            .put("token", "token-" + sessions));
                    break;
                case "face/upload":
                    boolean face = body.optInt("code") == FACE_OK && DiFace.selfie(body.optString("session_id")) != null;
                    steps.put(idType, face ? "checking" : "We could not verify your face");
                    answer = PixServer.ok(new JSONObject().put("times", 3).put("delayTime", 1000)
                            .put("resultData", new JSONObject().put("title", "Checking your selfie")
                                    .put("subTitle", "This takes a few seconds")));
                    break;
                case "ocr/guide":
                    answer = PixServer.ok(data().getJSONObject("ocr"));
                    break;
                case "ocr/upload":
                    boolean read = "0".equals(body.optString("err_code")) && image(body.optString("front_image"))
                            && image(body.optString("back_image"));
                    steps.put(idType, read ? "passed" : "We could not read your document");
                    answer = PixServer.ok(new JSONObject().put("times", 2));
                    break;
                default:
                    return new HttpRpcResponse.Builder().setStatus(404).setReason("Not Found").build();
            }
            return PayServer.respond(answer);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Whether the capture at this address (the vendor's storage: a file here) reads as an image. */
    private static boolean image(String url) throws IOException {
        String path = android.net.Uri.parse(url).getPath();
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        return bounds.outWidth > 0;
    }

    private static JSONObject passed(Map<String, String> steps, String idType, int times) throws JSONException {
        steps.put(idType, "passed");
        return PixServer.ok(new JSONObject().put("times", times));
    }

    /** The states, or the cities of the state. */
    private static JSONObject addressList(String state) throws IOException, JSONException {
        JSONObject states = data().getJSONObject("states");
        if (state.isEmpty()) {
            return PixServer.ok(states.names());
        }
        return states.has(state) ? PixServer.ok(states.getJSONArray(state)) : PixServer.error(4, "Unknown state");
    }

    private static JSONObject form2(JSONObject body, Map<String, String> steps, String idType) throws JSONException {
        for (String field : new String[]{"zip_code", "street", "district", "state", "city"}) {
            if (body.optString(field).isEmpty()) {
                return PixServer.error(3, "Fill in the " + field.replace('_', ' '));
            }
        }
        if (body.optString("number").isEmpty() && !body.optBoolean("no_number")) {
            return PixServer.error(3, "Fill in the number");
        }
        return passed(steps, idType, 1);
    }

    /** result 2 passed, 1 failed (with the failure page for the face), 0 still checking. */
    private static JSONObject check(Map<String, String> steps, String idType) throws JSONException {
        String status = steps.get(idType);
        if ("passed".equals(status)) {
            return new JSONObject().put("result", 2).put("resultData", new JSONObject()
                    .put("title", "Done").put("subTitle", "This step is verified"));
        }
        if ("checking".equals(status)) {
            steps.put(idType, "passed");
            return new JSONObject().put("result", 0);
        }
        String message = status == null ? "Send this step first" : status;
        JSONObject failed = new JSONObject().put("result", 1).put("resultMsg", message);
        if ("face".equals(idType)) {
            failed.put("resultData", new JSONObject().put("title", message)
                    .put("subTitle", "Try again in good light").put("logData", "face_failed"));
        }
        return failed;
    }
}
