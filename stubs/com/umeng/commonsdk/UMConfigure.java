package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the analytics SDK's UMConfigure (com.umeng.commonsdk): it only logs the
 * init call and sends nothing anywhere.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "analytics stand-in: init for " + context.getPackageName() + ", nothing is sent");
    }
}
