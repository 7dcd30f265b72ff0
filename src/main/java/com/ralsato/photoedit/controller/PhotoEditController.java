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

    /** The tool's enter (suspended: the composition aid is put away) or exit animation started. */
    public void animStart(boolean suspended) {
    }

    @Override
    public void setCompositionAidSuspended(boolean suspended) {
        super.setCompositionAidSuspended(suspended);
        animStart(suspended);
    }
}
