// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which no registry here serves.
package com.google.mlkit.vision.face;

import android.graphics.PointF;
import android.graphics.Rect;

public class Face {
    private final Rect boundingBox;

    Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** Eyes at 35% and 65% of the box's width, 40% down it; no other landmark. */
    public FaceLandmark getLandmark(int type) {
        Rect b = boundingBox;
        float y = b.top + b.height() * 0.4f;
        if (type == FaceLandmark.LEFT_EYE) {
            return new FaceLandmark(type, new PointF(b.left + b.width() * 0.35f, y));
        }
        if (type == FaceLandmark.RIGHT_EYE) {
            return new FaceLandmark(type, new PointF(b.left + b.width() * 0.65f, y));
        }
        return null;
    }
}
