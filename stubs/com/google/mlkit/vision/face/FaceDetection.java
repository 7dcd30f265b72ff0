// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which no registry here serves.
// No model runs: every image holds one face, the box over the middle half of its width and height.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector() {
            @Override
            public com.google.android.gms.tasks.Task<java.util.List<Face>> process(
                    com.google.mlkit.vision.common.InputImage image) {
                int w = image.getWidth(), h = image.getHeight();
                return Tasks.forResult(Collections.singletonList(
                        new Face(new Rect(w / 4, h / 4, w * 3 / 4, h * 3 / 4))));
            }

            @Override
            public void close() {
            }
        };
    }
}
