package com.ralsato.account.activity.addressview.search;

import com.ralsato.account.activity.addressview.cn.CN;

/** One country of the area-code picker: its (Chinese) name and its phone code. */
public class Contact implements CN {
    public final String name;
    public final String code;

    public Contact(String name, String code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String chinese() {
        return name;
    }
}
