// Stand-in for MediaPipe tasks-vision (com.google.mediapipe:tasks-vision), which no registry here serves.
package com.google.mediapipe.framework.image;

import java.nio.ByteBuffer;

public final class ByteBufferExtractor {
    private ByteBufferExtractor() {
    }

    public static ByteBuffer extract(MPImage image) {
        return image.buffer.asReadOnlyBuffer();
    }
}
