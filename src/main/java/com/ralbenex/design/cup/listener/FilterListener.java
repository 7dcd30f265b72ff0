/*
 * Callback for a tapped filter item, giving its position and bean.
 */
package com.ralbenex.design.cup.listener;

import com.ralbenex.design.cup.bean.FilterBean;

public interface FilterListener {
    void onClickItemFilter(int position, FilterBean filter);
}
