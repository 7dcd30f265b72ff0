package com.ralsato.photoedit.controller;

import com.ralsato.graft.databinding.ActivityPhotoEditingBinding;

/**
 * A tool controller of the photo editing screen that PhotoEditingView draws through and hands its
 * touches to; everything it does is BasePhotoController's.
 */
public abstract class PhotoEditController extends BasePhotoController {

    public PhotoEditController(ActivityPhotoEditingBinding binding) {
        super(binding);
    }

    /** Set while the tool's enter or exit animation runs. */
    public boolean animating;

    /** The render content's step animation started (suspended: it was cut short). */
    public void animStart(boolean suspended) {
    }
}
