package com.drasato.clockapp.clockmaster.base.gson;

import com.google.gson.Gson;

/**
 * One shared Gson for the stored JSON.
 */
public class GsonUtil {
    /**
     * Gson is thread-safe, so all callers share one instance.
     */
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }
}
