package com.ralbenex.design.cup.sticker;

import android.view.MotionEvent;

/** The zoom handle scales and turns the selected sticker about its centre while dragged. */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        if (view.getCurrentSticker() != null && view.getOnStickerOperationListener() != null) {
            view.getOnStickerOperationListener().onStickerZoomFinished(view.getCurrentSticker());
        }
    }
}
