// Stand-in for the Xiaomi SDK's repackaged Gson (com.xiaomi.gson.Gson), which no registry serves:
// hands on to the real com.google.gson.Gson (`a` is the repackaged name of fromJson).
package com.xiaomi.gson;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> type) { return gson.fromJson(json, type); }

    public <T> T a(String json, Class<T> type) { return gson.fromJson(json, type); }

    public String toJson(Object src) { return gson.toJson(src); }
}
