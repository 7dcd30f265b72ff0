/*
 * Callback for a tapped font style, giving its position and name.
 */
package com.ralbenex.design.cup.listener;

public interface TextFontStyleListener {
    void onClickItemFontStyle(int position, String fontStyleName);
}
