package com.ralsato.material.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A list config read from JSON: the file names, the URL head they are joined to, and how many are
 * free (-1: no limit).
 */
@Keep
public class ListConfigBean {
    private String headUri;
    private List<String> list;
    private int limit = -1;

    public String getHeadUri() {
        return headUri;
    }

    public List<String> getList() {
        return list;
    }

    public int getLimit() {
        return limit;
    }
}
