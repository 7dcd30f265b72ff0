/*
 * Callback interface that receives four scroll integers, the current pair followed by the previous
 * pair.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

public interface ScrollChangedCallback {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
