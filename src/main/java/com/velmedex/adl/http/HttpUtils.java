/*
 * Sends GET requests through OkGo, each tagged with a caller-supplied object so they can be
 * cancelled later; get ignores both the success and failure results.
 */
package com.velmedex.adl.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.Map;

public class HttpUtils {

    /**
     * GET 请求，按 tag 可取消，结果不做处理
     */
    public static <T> void get(String url, Map<String, String> paramMap, Object tag) {
        OkGo.<T>get(url)//
                .tag(tag)//
                .params(paramMap)
                .execute(new JsonCallback<T>() {
                    @Override
                    public void onSuccess(Response<T> response) {

                    }

                    @Override
                    public void onFailed(String message) {

                    }
                });
    }
    /**
     * Cancels the OkGo requests that carry this tag object, which must be the same tag passed to
     * get.
     */
    public static void cancel(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }
}
