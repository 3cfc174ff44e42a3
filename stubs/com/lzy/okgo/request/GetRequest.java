package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Stand-in for OkGo's GET request (com.lzy.okgo): the parameters go into the query string, the
 * tag onto the OkHttp request, and execute() runs it asynchronously.
 */
public class GetRequest<T> {
    private final String url;
    private final HttpParams params = new HttpParams();
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetRequest<T> params(Map<String, String> paramMap) {
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            List<String> values = params.urlParamsMap.get(entry.getKey());
            if (values == null) {
                values = new ArrayList<>();
                params.urlParamsMap.put(entry.getKey(), values);
            }
            values.add(entry.getValue());
        }
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                urlBuilder.addQueryParameter(entry.getKey(), value);
            }
        }
        Request request = new Request.Builder().url(urlBuilder.build()).tag(tag).get().build();
        // Only onSuccess or onError is ever called here; OkGo's own request also calls the
        // callback's onStart before the call and onFinish after it.
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    deliver(callback, Response.success(callback.convertResponse(response)), true);
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(t), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response, final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
