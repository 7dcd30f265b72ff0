/*
 * Callback for a tapped clipping item, giving its position and bean.
 */
package com.ralbenex.design.cup.listener;

import com.ralbenex.design.cup.bean.ClippingBean;

public interface ClippingListener {
    void onClickItemClipping(int position, ClippingBean clippingBean);
}
