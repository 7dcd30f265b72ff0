package com.ralbenex.design.cup.sticker;

import android.view.MotionEvent;

/** What touching a handle icon of the selected sticker does. */
public interface StickerIconEvent {
    void onActionDown(StickerView view, MotionEvent event);

    void onActionMove(StickerView view, MotionEvent event);

    void onActionUp(StickerView view, MotionEvent event);
}
