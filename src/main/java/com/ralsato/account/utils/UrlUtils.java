/*
 * Extracts the query string of a URL and splits it into a map of keys to values.
 */
package com.ralsato.account.utils;

import java.util.HashMap;
import java.util.Map;

public class UrlUtils {
    public static String getQueryPart(String strURL) {
        String strQueryPart = null;
        // Trims first, so surrounding whitespace does not become part of the query; a null URL
        // throws here.
        String URL = strURL.trim();
        String arrUrlString[] = URL.split("[?]");
        // A URL with no "?" gives one split segment and returns null, and so does a URL ending in
        // "?", because split drops trailing empty strings.
        int isQryStr = URL.length();
        if (isQryStr > 1 && arrUrlString.length > 1) {
            // Keeps only the last "?"-separated segment, so for "a?b=1?c=2" the result is "c=2"
            // and "b=1" is dropped.
            for (int i = 1; i < arrUrlString.length; i++) {
                strQueryPart = arrUrlString[i];
            }
        }
        return strQueryPart;
    }

    // 解析url参数至Map<String,String>
    public static Map<String, String> parseQueryParams(String URL) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        String strQueryPart = getQueryPart(URL);
        if (strQueryPart != null) {
            String[] arrSplit = strQueryPart.split("[&]");
            for (String strSplit : arrSplit) {
                // A limit of 2 keeps any further "=" in the value, so "x=a=b" maps x to "a=b";
                // with duplicate keys the last value wins.
                String[] arrSplitEqual = strSplit.split("[=]", 2);
                if (arrSplitEqual.length > 1) {
                    mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
                } else {
                    // A bare key maps to an empty value, and empty pieces such as those from "&&"
                    // are skipped.
                    if (!arrSplitEqual[0].isEmpty()) {
                        mapRequest.put(arrSplitEqual[0], "");
                    }
                }
            }
        }
        return mapRequest;
    }
}
