// Stand-in for MediaPipe tasks-vision (com.google.mediapipe:tasks-vision), which no registry here serves.
package com.google.mediapipe.tasks.core;

public class BaseOptions {
    private final String modelAssetPath;

    private BaseOptions(String modelAssetPath) {
        this.modelAssetPath = modelAssetPath;
    }

    public String modelAssetPath() {
        return modelAssetPath;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String modelAssetPath;

        public Builder setModelAssetPath(String path) {
            modelAssetPath = path;
            return this;
        }

        /**
         * Builds with no check, while MediaPipe's build() throws unless exactly one model source
         * was set.
         */
        public BaseOptions build() {
            return new BaseOptions(modelAssetPath);
        }
    }
}
