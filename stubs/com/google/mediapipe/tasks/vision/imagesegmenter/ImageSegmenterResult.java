// Stand-in for MediaPipe tasks-vision (com.google.mediapipe:tasks-vision), which no registry here serves.
package com.google.mediapipe.tasks.vision.imagesegmenter;

import com.google.mediapipe.framework.image.MPImage;

import java.util.Optional;

public class ImageSegmenterResult {
    private final MPImage categoryMask;

    ImageSegmenterResult(MPImage categoryMask) {
        this.categoryMask = categoryMask;
    }

    public Optional<MPImage> categoryMask() {
        return Optional.ofNullable(categoryMask);
    }
}
