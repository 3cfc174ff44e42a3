/*
 * Builds request signature material. getSign turns parameters into one key-sorted, lowercase
 * string of key=value pairs, and getSignature computes an HmacMD5 digest of a string under a key,
 * returned as lowercase hex. sortMapByKey and MapKeyComparator give the ordering that both getSign
 * overloads rely on.
 */
package com.velmedex.adl.http;

import com.lzy.okgo.model.HttpParams;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MD5Util {
    private static final String HMAC_MD5 = "HmacMD5";

    public static String getSignature(String baseString, String keyString)
            throws Exception {
        // getBytes() uses the platform default charset for both the key and the message.
        byte[] keyBytes = keyString.getBytes();
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, HMAC_MD5);
        Mac mac = Mac.getInstance(HMAC_MD5);
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(baseString.getBytes());
        // The 16-byte HmacMD5 result becomes a 32-character hex string.
        return byte2hex(rawHmac);
    }

    private static String byte2hex(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF maps a signed byte into 0-255, so byte -1 gives "ff" rather than
            // "ffffffff".
            stmp = Integer.toHexString(b[n] & 0XFF);
            // Single-digit values are left-padded so each byte takes exactly two characters; for
            // example, 10 gives "0a".
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        return hs;
    }

    public static String getSign(Map<String, String> map) {
        String result = "";

        // Null or empty input returns null, not an empty string.
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, String> sortedMap = sortMapByKey(map);

        for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
            // Pairs are joined with no separator and each value is form-encoded. For example,
            // {b="X Y", a="1"} sorts to a, b and builds "a=1b=X+Y".
            result += entry.getKey() + "=" + URLEncoder.encode(entry.getValue());
        }
        // Keys and percent escapes are lowercased too, so the example becomes "a=1b=x+y".
        return result.toLowerCase();
    }

    /**
     * 使用 Map按key进行排序
     */
    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }

        Map<String, String> sortMap = new TreeMap<>(new MapKeyComparator());

        sortMap.putAll(map);

        return sortMap;
    }

    static class MapKeyComparator implements Comparator<String> {

        @Override
        public int compare(String str1, String str2) {

            // Natural String order is case-sensitive, so uppercase keys sort before lowercase ones
            // ("Z" before "a").
            return str1.compareTo(str2);
        }
    }

    public static String getSign(HttpParams params) {
        String result = "";
        Map<String, String> map = new HashMap<>();
        // Only URL parameters are read, and only the first value of each key, so later values of a
        // repeated key are dropped.
        for (String key : params.urlParamsMap.keySet()) {
            map.put(key, params.urlParamsMap.get(key).get(0));
        }
        // Empty parameters return null, as in the Map overload.
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, String> sortedMap = sortMapByKey(map);

        for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
            result += entry.getKey() + "=" + URLEncoder.encode(entry.getValue());
        }
        return result.toLowerCase();
    }
}
