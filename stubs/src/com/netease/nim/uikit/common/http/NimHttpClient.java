// Stand-in for the NetEase IM UI kit's HTTP client: requests to the IM server API are answered by the in-memory IM service.
package com.netease.nim.uikit.common.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.ResponseCode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class NimHttpClient {
    private static final NimHttpClient INSTANCE = new NimHttpClient();

    public static NimHttpClient getInstance() {
        return INSTANCE;
    }

    /** Handles "user/create.action" (accid, name, token form fields); the answer reaches the callback on the main thread. */
    public void execute(String url, Map<String, String> headers, String body, final NimHttpCallback callback) {
        final JSONObject json = new JSONObject();
        final int httpCode;
        if (url != null && url.endsWith("/user/create.action")) {
            Map<String, String> form = parseForm(body);
            int code = ImServer.register(form.get("accid"), form.get("name"), form.get("token"));
            json.put("code", code);
            if (code == ResponseCode.RES_SUCCESS) {
                JSONObject info = new JSONObject();
                info.put("accid", form.get("accid"));
                info.put("name", form.get("name"));
                info.put("token", form.get("token"));
                json.put("info", info);
            } else {
                json.put("desc", code == ResponseCode.RES_EEXIST ? "already register" : "parameter error");
            }
            httpCode = 200;
        } else {
            json.put("code", 404);
            json.put("desc", "not found");
            httpCode = 404;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The exception argument is always null here, because no request can fail in
                // transit.
                callback.onResponse(json.toJSONString(), httpCode, null);
            }
        });
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        if (body == null) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    form.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return form;
    }

    public interface NimHttpCallback {
        void onResponse(String response, int code, Throwable exception);
    }
}
