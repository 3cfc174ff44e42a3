/*
 * Checks MD5Util: getSign joins each key=value pair in key order, URL-encoded and lower-cased,
 * with no separator, and gives null for no pairs; getSignature returns HMAC-MD5 as lower-case hex.
 */
package com.velmedex.adl.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MD5UtilTest {

    @Test
    public void signsKeySortedEncodedLowerCasedPairs() {
        Map<String, String> map = new HashMap<>();
        map.put("b", "x/y");
        map.put("A", "Q r");
        // A sorts before b; the space becomes '+' and '/' appears as '%2f'.
        assertEquals("a=q+rb=x%2fy", MD5Util.getSign(map));
        assertNull(MD5Util.getSign(new HashMap<String, String>()));
        assertNull(MD5Util.getSign((Map<String, String>) null));

        HttpParams params = new HttpParams();
        params.urlParamsMap.put("k", Arrays.asList("V1", "v2"));
        params.urlParamsMap.put("B", Arrays.asList("Z"));
        // Only each key's first value is signed, so k's list V1, v2 gives k=v1.
        assertEquals("b=zk=v1", MD5Util.getSign(params));
        assertNull(MD5Util.getSign(new HttpParams()));

        map.put("a", "1");
        map.put("B", "2");
        // Keys sort case-sensitively, upper case first, and B and b stay separate entries.
        assertEquals(new ArrayList<>(Arrays.asList("A", "B", "a", "b")), new ArrayList<>(MD5Util.sortMapByKey(map).keySet()));
    }

    @Test
    public void signatureIsHmacMd5InTwoHexDigitsPerByte() throws Exception {
        // RFC 2104's test vector; its digest holds the byte 0x0b, which needs its leading zero.
        assertEquals("750c783e6ab0b503eaa86e310a5db738", MD5Util.getSignature("what do ya want for nothing?", "Jefe"));
    }
}
