/*
 * Callback receiving all picked ImageBean items as one list in a single call.
 */
package com.ralsato.album.adapter;

import com.ralsato.material.bean.ImageBean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

//多选结果点击事件
public interface OnMultipleResultClick {
    void onResult(@NotNull ArrayList<ImageBean> imageBeans);
}
