/*
 * Holds two string identifiers as shared constants for use elsewhere in the app.
 */
package com.drasato.clockapp.clockmaster.base.Constants;

public class Constants {


    public static final String APPID = "YOUR_APP_ID";          //应用的APPID

    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";    //闪屏广告位ID

}
