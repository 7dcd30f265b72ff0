package com.ralsato.material.bean;

import androidx.annotation.Keep;

import java.util.List;

/** The "sky" list config: a ListConfigBean whose free items are named in freeList. */
@Keep
public class SkyItemBean extends ListConfigBean {
    private List<String> freeList;

    public List<String> getFreeList() {
        return freeList;
    }
}
