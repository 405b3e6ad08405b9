// Stand-in for the maker's utility library (not served by any registry): request parameters as a query string.
package com.ixtano.util.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SORequestParams {

    private final HashMap<String, String> mParams;

    public SORequestParams(String url, HashMap<String, String> params) {
        mParams = params == null ? new HashMap<String, String>() : params;
    }

    public String getParamsStr() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
