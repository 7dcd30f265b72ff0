package com.ralsato.album.adapter;

import com.ralsato.material.bean.ImageBean;

import java.util.ArrayList;

import v6.u2cf;

//多选结果点击事件
public interface OnMultipleResultClick {
    /**
     * Delivers every chosen image at once as one list.
     */
    void onResult(@u2cf ArrayList<ImageBean> imageBeans);
}
