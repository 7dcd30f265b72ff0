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
}
