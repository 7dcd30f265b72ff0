/*
 * Callback for a tapped text colour, giving its position and colour.
 */
package com.ralbenex.design.cup.listener;

public interface TextColorListener {
    void onClickItemColor(int position, int color);
}
