package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stand-in for OkGo's request parameters (com.lzy.okgo): each query key with its values in
 * order.
 */
public class HttpParams {
    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
}
