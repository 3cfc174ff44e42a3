/*
 * Application start-up that, after the AdlApplication base setup, initialises UMConfigure for
 * phone devices and passes four ad configuration strings read from resources to AdlConfig.
 */
package com.drasato.clockapp.clockmaster.base.application;

import android.content.res.Resources;

import com.velmedex.adl.AdlApplication;
import com.velmedex.adl.config.AdlConfig;
import com.drasato.clockapp.clockmaster.R;
import com.umeng.commonsdk.UMConfigure;

public class ClockApplication extends AdlApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        Resources resources = getResources();
        AdlConfig.init(resources.getString(R.string.sj_appkey),
                resources.getString(R.string.sj_secret),
                resources.getString(R.string.ad_appid),
                resources.getString(R.string.ad_posid));
    }
}
