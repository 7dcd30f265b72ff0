package com.ralsato.album.adapter.classification.listener;

import com.ralsato.material.bean.ImageBean;

import v6.u2cf;

public interface OnImageListener {

    /**
     * Reports download state apart from delivering the finished image.
     */
    void onDownload(boolean downloading);

    void onImage(@u2cf ImageBean imageBean);
}
