package com.velmedex.adl;

import android.app.Application;

/**
 * Plain stand-in for the ad library's Application base (com.velmedex.adl): no ad SDK to start.
 */
public class AdlApplication extends Application {
}
