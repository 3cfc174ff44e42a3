package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo (com.lzy.okgo): builds requests that run on one shared OkHttp client, and
 * cancels them by tag.
 */
public class OkGo {
    private static OkGo instance;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    private OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Cancels the calls made under this tag, queued or running.
     */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
