package com.velmedex.adl.ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Plain stand-in for the ad library's splash loader (com.velmedex.adl): there is no ad network,
 * so every ad type request is reported as failed and the splash goes on without an ad.
 */
public class SplashHelper {
    private final AdTypeResult result;

    public SplashHelper(Activity activity, ViewGroup container, ImageView imgAd, CountdownView countdown, AdTypeResult result) {
        this.result = result;
    }

    public void initAdType(String adType) {
        result.onAdTypeFail("no ad network for " + adType);
    }

    public interface AdTypeResult {
        void onAdTypeFail(String message);

        void onAdFinish();
    }
}
