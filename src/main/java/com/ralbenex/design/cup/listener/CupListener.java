/*
 * Callback for a tapped cup item, giving its position and bean.
 */
package com.ralbenex.design.cup.listener;

import com.ralbenex.design.cup.bean.CupBean;

public interface CupListener {
    void onClickItemTypp(int position, CupBean bean);
}
