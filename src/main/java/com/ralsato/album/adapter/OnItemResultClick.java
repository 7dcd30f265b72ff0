/*
 * Callback delivering one picked ImageBean, the tapped view and its list position.
 */
package com.ralsato.album.adapter;

import android.view.View;

import com.ralsato.material.bean.ImageBean;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

//单选结果点击事件
public interface OnItemResultClick {
    void onResult(@u5d9 View view, @NotNull ImageBean imageBean, int position);
}
