// Stands in for the FaceUnity SDK's bundle reference: the path of a render bundle (nothing is loaded).
package com.faceunity.core.entity;

public class BundleData {
    public final String path;

    public BundleData(String path) {
        this.path = path;
    }
}
