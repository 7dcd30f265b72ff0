// Stand-in for the CC component bus library (com.billy.android:cc): the result of a component
// call, a code plus a map of data items.
package com.billy.cc.core.component;

import java.util.HashMap;
import java.util.Map;

public class CCResult {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR_BUSINESS = 1;
    public static final int CODE_ERROR_NULL_RESULT = -3;
    public static final int CODE_ERROR_NO_COMPONENT_FOUND = -5;
    public static final int CODE_ERROR_TIMEOUT = -9;
    /** The key under which successWithNoKey keeps its value. */
    public static final String KEY_NULL = "CC_NULL_KEY";

    private int code;
    private String errorMessage;
    private final Map<String, Object> dataMap = new HashMap<>();

    private CCResult(int code) {
        this.code = code;
    }

    public static CCResult success() {
        return new CCResult(CODE_SUCCESS);
    }

    public static CCResult success(String key, Object value) {
        CCResult result = success();
        result.dataMap.put(key, value);
        return result;
    }

    public static CCResult successWithNoKey(Object value) {
        return success(KEY_NULL, value);
    }

    public static CCResult error(String message) {
        CCResult result = new CCResult(CODE_ERROR_BUSINESS);
        result.errorMessage = message;
        return result;
    }

    public static CCResult defaultNullResult() {
        CCResult result = new CCResult(CODE_ERROR_NULL_RESULT);
        result.errorMessage = "no result";
        return result;
    }

    static CCResult error(int code, String message) {
        CCResult result = new CCResult(code);
        result.errorMessage = message;
        return result;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataItem(String key) {
        return (T) dataMap.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataItem(String key, T defaultValue) {
        Object value = dataMap.get(key);
        return value == null ? defaultValue : (T) value;
    }

    public void addData(String key, Object value) {
        dataMap.put(key, value);
    }

    public <T> T getDataItemWithNoKey() {
        return getDataItem(KEY_NULL);
    }

    public <T> T getDataItemWithNoKey(T defaultValue) {
        return getDataItem(KEY_NULL, defaultValue);
    }

    // The names below are the ones some callers use for the members above.

    public Object get(String key) {
        return dataMap.get(key);
    }

    public Object getValue(String key) {
        return dataMap.get(key);
    }

    /** A Boolean data item; false when it is absent. */
    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(dataMap.get(key));
    }

    public Object getParam(String key) {
        return dataMap.get(key);
    }

    // The ones below are still called by the payment, membership and account code.

    public static CCResult ᴵᴵ(Object value) {
        return successWithNoKey(value);
    }

    public static CCResult ˈ() {
        return defaultNullResult();
    }

    public boolean ᴵ() {
        return isSuccess();
    }

    public <T> T י() {
        return getDataItemWithNoKey();
    }

    public <T> T ـ(T defaultValue) {
        return getDataItemWithNoKey(defaultValue);
    }

    /**
     * The library's CCResult prints itself as JSON; this stub prints a plain CCResult{code,
     * errorMessage, data} text instead.
     */
    @Override
    public String toString() {
        return "CCResult{code=" + code + ", errorMessage=" + errorMessage + ", data=" + dataMap + "}";
    }
}
