// Stand-in for the OpenCV Android SDK's bitmap bridge (org.opencv:opencv's org.opencv.android.Utils), whose
// natives read and write Android bitmaps: the same copies through the bitmap's own pixel buffer (RGBA bytes,
// premultiplied, as the native side sees them) and the served OpenCV (org.bytedeco:opencv) for the conversions.
package org.opencv.android;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import org.opencv.core.CvException;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class Utils {
    /** An ARGB_8888 bitmap into [mat] as CV_8UC4 RGBA, its colours un-premultiplied when [unPremultiplyAlpha]. */
    public static void bitmapToMat(Bitmap bmp, Mat mat, boolean unPremultiplyAlpha) {
        if (bmp == null || mat == null) throw new IllegalArgumentException("bmp == null || mat == null");
        if (bmp.getConfig() != Bitmap.Config.ARGB_8888) throw new CvException("bitmapToMat: only ARGB_8888 bitmaps, not " + bmp.getConfig());
        byte[] pixels = new byte[bmp.getWidth() * bmp.getHeight() * 4];
        bmp.copyPixelsToBuffer(ByteBuffer.wrap(pixels));
        mat.create(bmp.getHeight(), bmp.getWidth(), CvType.CV_8UC4);
        mat.put(0, 0, pixels);
        if (unPremultiplyAlpha) Imgproc.cvtColor(mat, mat, Imgproc.COLOR_mRGBA2RGBA);
    }

    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        bitmapToMat(bmp, mat, false);
    }

    /** A CV_8UC1, CV_8UC3 or CV_8UC4 (RGBA) [mat] of the bitmap's size into the ARGB_8888 bitmap, its bytes as they are. */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        if (bmp == null || mat == null) throw new IllegalArgumentException("mat == null || bmp == null");
        if (bmp.getConfig() != Bitmap.Config.ARGB_8888) throw new CvException("matToBitmap: only ARGB_8888 bitmaps, not " + bmp.getConfig());
        if (mat.rows() != bmp.getHeight() || mat.cols() != bmp.getWidth()) throw new CvException("matToBitmap: the Mat is " + mat.size() + ", the bitmap " + bmp.getWidth() + "x" + bmp.getHeight());
        Mat rgba = new Mat();
        if (mat.type() == CvType.CV_8UC1) Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_GRAY2RGBA);
        else if (mat.type() == CvType.CV_8UC3) Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_RGB2RGBA);
        else if (mat.type() == CvType.CV_8UC4) mat.copyTo(rgba);
        else throw new CvException("matToBitmap: only 8-bit Mats of 1, 3 or 4 channels, not " + CvType.typeToString(mat.type()));
        byte[] pixels = new byte[bmp.getWidth() * bmp.getHeight() * 4];
        rgba.get(0, 0, pixels);
        rgba.release();
        bmp.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
    }
}
