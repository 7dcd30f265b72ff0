package com.ralsato.knockout.ui.video;

import android.app.PictureInPictureParams;

/**
 * A lightweight helper class for creating {@link PictureInPictureParams} instances.
 */
public final class PipParamsFactory {
    /**
     * Creates a PictureInPictureParams Builder.
     */
    public static PictureInPictureParams.Builder createBuilder() {
        // Returns a new, unconfigured builder on each call; requires API level 26.
        return new PictureInPictureParams.Builder();
    }
}
