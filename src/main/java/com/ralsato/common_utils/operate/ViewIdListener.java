/*
 * Callback pair: getItemIndex maps a view id to an item index, and onItemSelected receives an
 * index.
 */
package com.ralsato.common_utils.operate;

import androidx.annotation.IdRes;

public interface ViewIdListener {
    int getItemIndex(@IdRes int itemViewId);
    void onItemSelected(int index);
}
