package com.velmedex.adl.http;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * OkGo callback that reads the answer's JSON body as T, T being the type argument that the
 * subclass gives; a failed request or an unreadable body is reported through onFailed.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = Object.class;
        // Only the direct superclass is read, so a subclass must extend JsonCallback<Foo> with a
        // concrete type. Otherwise T falls back to Object and Gson returns maps and lists.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        ResponseBody body = response.body();
        // A missing body gives null, not an error.
        if (body == null) {
            return null;
        }
        return new Gson().fromJson(body.charStream(), type);
    }

    @Override
    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        // A null message becomes the text "null" through String.valueOf.
        onFailed(exception == null ? "request failed" : String.valueOf(exception.getMessage()));
    }

    public abstract void onFailed(String message);
}
