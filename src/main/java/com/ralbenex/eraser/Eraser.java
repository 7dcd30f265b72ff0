package com.ralbenex.eraser;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 主要对图片进行擦除相关操作
 */
public final class Eraser {

    /**
     * Log tag shared within this package; it has no access modifier, so other classes in
     * com.ralbenex.eraser can use it.
     */
    static final String TAG = "Eraser";

    static {
        // Runs once, on first use of the class, so every native method below is bound before its
        // first call. If the library is missing, that first use throws UnsatisfiedLinkError.
        System.loadLibrary("eraser");
    }

    /**
     * 边缘平滑
     * @param src 输入图
     * @param mask 蒙版图
     * @param nstep 平滑程度
     */
    public static native void smoothEdge(@NonNull Bitmap src, @NonNull Bitmap mask, int nstep);

    /**
     * 抠图
     * @param src 需要抠图的图像
     * @param mask 蒙版图
     * @param copy 第三张输入图
     * @param nstep 平滑程度
     * @return 成功：结果图像，失败：空
     */
    @Nullable
    public static native Bitmap matting(@NonNull Bitmap src, @NonNull Bitmap mask,
                                        @NonNull Bitmap copy, int nstep);

    /**
     * 魔术擦除
     * @param src 原始图像
     * @param mask 擦除区域蒙版
     * @param x 遮罩坐标x
     * @param y 遮罩坐标y
     * @param whiteFlag 是否为白色背景
     * @return 是否成功
     */
    public static native boolean magic(@NonNull Bitmap src, @NonNull Bitmap mask, int x, int y,
                                        int nstep, boolean whiteFlag);

    /**
     * 细化颜色去除边缘
     * @param src 原始图像
     * @param mask 擦除区域蒙版
     * @param x 遮罩坐标x
     * @param y 遮罩坐标y
     * @param whiteFlag 是否为白色背景
     * @return 是否成功
     */
    public static native boolean autoColor(@NonNull Bitmap src, @NonNull Bitmap mask, int x, int y,
                                            int whiteSize, boolean whiteFlag);
}
