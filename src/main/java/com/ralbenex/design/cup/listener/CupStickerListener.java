/*
 * Callback for a tapped sticker cell, giving its position and drawable id.
 */
package com.ralbenex.design.cup.listener;

public interface CupStickerListener {
    void onClickItemInteger(int position, int model);
}
