/*
 * Wraps a native image-matching call. The constructor tries to start OpenCV. getJointImageItemInfo
 * passes two bitmaps and a flag to native code and turns the returned int array into a
 * JointImageItemInfo holding a position and a size, or returns null when the native call returns
 * null.
 */
package com.ralsato.common_utils.opencv;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

import org.opencv.android.OpenCVLoader;

public class OpenCVUtils {

    public static OpenCVUtils instance = null;

    public static OpenCVUtils getInstance() {
        if (instance == null) {
            instance = new OpenCVUtils();
        }
        return instance;
    }

    /**
     * An exception from initDebug is printed and swallowed, so construction always completes; the
     * boolean that initDebug returns is ignored.
     */
    public OpenCVUtils() {
        try {
            OpenCVLoader.initDebug();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    private static native int[] getJointImageItemInfoWithTopLeftImage(Bitmap bitmapOriginal, Bitmap dstBitmap, boolean inputTopLeftImage);

    @WorkerThread
    @Nullable
    public static JointImageItemInfo getJointImageItemInfo(Bitmap bitmapOriginal, Bitmap dstBitmap, boolean inputTopLeftImage) {
        int[] matchedInfo = getJointImageItemInfoWithTopLeftImage(bitmapOriginal, dstBitmap, inputTopLeftImage);
        if (matchedInfo == null) {
            Log.e("JointImageItemInfo", "getJointImageItemInfo: is null");
            return null;
        }
        return new JointImageItemInfo(matchedInfo);
    }

    public static class JointImageItemInfo {

        public int itemX;
        public int itemY;
        public int itemSize;

        /**
         * Reads indices 0, 1 and 2 only. For example, {10, 20, 64} gives itemX 10, itemY 20 and
         * itemSize 64. A shorter array throws ArrayIndexOutOfBoundsException, and any extra
         * elements are ignored.
         */
        public JointImageItemInfo(@NonNull @Size(3) int[] matchedInfo) {
            itemX = matchedInfo[0];
            itemY = matchedInfo[1];
            itemSize = matchedInfo[2];
        }

    }

}
