// Stand-in for the OpenCV Android SDK's loader (org.opencv:opencv's org.opencv.android.OpenCVLoader), which
// loads the AAR's Android native library: here it loads the served desktop build's natives
// (org.bytedeco:opencv, the linux-x86_64 or linux-arm64 jar) through JavaCPP, and answers whether they loaded.
package org.opencv.android;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.opencv.opencv_java;

public class OpenCVLoader {
    public static boolean initDebug() {
        try {
            Loader.load(opencv_java.class);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
