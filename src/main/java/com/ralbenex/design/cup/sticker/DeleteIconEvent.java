/*
 * Handle action that does nothing on touch down or drag and deletes the selected sticker when the
 * finger lifts.
 */
package com.ralbenex.design.cup.sticker;

import android.view.MotionEvent;

/** The delete handle removes the selected sticker when released. */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        // Clears the selection and, if a listener is set, reports the removal through
        // onStickerDeleted.
        view.removeCurrentSticker();
    }
}
