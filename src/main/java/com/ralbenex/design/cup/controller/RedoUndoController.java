package com.ralbenex.design.cup.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Undo steps of the cup design's main picture: each switch of the main bitmap records the picture
 * it replaced, and the undo/redo bar (mDoParent) shows once there is a step to go back to.
 */
public class RedoUndoController {
    private final Context context;
    private final View doParent;
    private final List<Bitmap> undoList = new ArrayList<>();
    private final List<Bitmap> redoList = new ArrayList<>();

    public RedoUndoController(Context context, View doParent) {
        this.context = context;
        this.doParent = doParent;
    }

    /** Records that mainBitmap was replaced by newBitmap; a new step drops the redo steps. */
    public void switchMainBit(Bitmap mainBitmap, Bitmap newBitmap) {
        if (mainBitmap == null || mainBitmap == newBitmap) return;
        undoList.add(mainBitmap);
        redoList.clear();
        if (doParent != null) doParent.setVisibility(View.VISIBLE);
    }
}
