package com.velmedex.adl.config;

/**
 * Plain stand-in for the ad library's configuration (com.velmedex.adl): with no ad service there
 * is nothing to configure, so the keys are accepted and not used.
 */
public class AdlConfig {

    public static void init(String appKey, String secret, String adAppId, String adPosId) {
    }
}
