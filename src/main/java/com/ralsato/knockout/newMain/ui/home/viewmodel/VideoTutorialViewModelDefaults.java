/*
 * Holds constants for the video tutorial view model: a log tag, an INVALID_VALUE of -1, and an
 * all-categories bean, named logger, that is created once at class load and returned by getLogger.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel;

import app.material.model.VideoTutorialCategoryBean;

public final class VideoTutorialViewModelDefaults {
    @org.jetbrains.annotations.NotNull
    public static final String TAG = "VideoTutorialViewModel";
    public static final int INVALID_VALUE = -1;
    @org.jetbrains.annotations.NotNull
    public static final VideoTutorialCategoryBean logger = VideoTutorialCategoryBean.Companion.createAllCategory();

    public static final VideoTutorialCategoryBean getLogger() {
        return logger;
    }
}
