package com.ralbenex.glesproc;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 原生 GLES 图像处理接口
 */
public final class GlesProc {

    static {
        // Loaded once, on first use of the class, so every native method here is bound before its
        // first call. The handles returned by the *Create methods are plain longs owned by the
        // caller. Nothing in this class frees them, so each must be passed to its matching
        // *Release.
        System.loadLibrary("glesproc");
    }

    //
    // Gles 相关操作
    //

    /**
     * @return 初始化openGL环境
     */
    public static native boolean eglInit();

    /**
     * 清理所有的GL相关资源
     */
    public static native void eglClean();

    //
    // 蒙版操作相关
    //

    /**
     * 创建蒙版实例
     * @param width 蒙版宽
     * @param height 蒙版长
     * @param inverted 蒙版采样点模式
     * @return 蒙版句柄
     */
    public static native long maskCreate(int width, int height, boolean inverted);

    /**
     * 释放蒙版资源
     * @param handle 蒙版句柄
     */
    public static native void maskRelease(long handle);

    /**
     * 绘制圆形蒙版
     * @param handle 蒙版句柄
     * @param cx 圆心x
     * @param cy 圆心y
     * @param r 半径
     * @param noise 噪声
     */
    public static native void maskCircle(long handle, float cx, float cy, float r, float noise);

    /**
     * 绘制矩形蒙版
     * @param handle 蒙版句柄
     * @param minX 矩形最小点x
     * @param minY 矩形最小点y
     * @param maxX 矩形最大点x
     * @param maxY 矩形最大点y
     * @param noise 噪声
     */
    public static native void maskRectangle(long handle, float minX, float minY, float maxX,
                                             float maxY, float noise);

    /**
     * 绘制条形蒙版
     * @param handle 蒙版句柄
     * @param x1 起点x
     * @param y1 起点y
     * @param x2 终点x
     * @param y2 终点y
     * @param r 半径
     * @param noise 噪声
     */
    public static native void maskBelt(long handle, float x1, float y1, float x2, float y2,
                                        float r, float noise);

    //
    // 泊淞融图
    //

    public static final int POISSON_NORMAL_CLONE = 0;
    /**
     * These mode values go to poissonSetMode as raw ints, with no range check on the Java side.
     * Only 0, 1 and 2 are defined, so a new mode needs a value not already in use.
     */
    public static final int POISSON_MIXED_CLONE = 1;
    public static final int POISSON_DIRECT_CLONE = 2;

    /**
     * 创建融图处理实例
     * @return 实例句柄
     */
    public static native long poissonCreate();

    /**
     * 释放融图实例资源
     * @param handle 融图实例句柄
     */
    public static native void poissonRelease(long handle);

    /**
     * 设置融图模式
     * @param handle 融图句柄
     * @param mode 融图模式
     */
    public static native void poissonSetMode(long handle, int mode);

    /**
     * 融图处理，处理过程使用纹理资源
     * @param handle 融图句柄
     * @param envTex 融图环境纹理
     * @param alphaTex 融图叠层纹理
     * @param blurTex 融图高斯模版纹理
     * @param cols 网格列数
     * @param rows 网格行数
     * @param coords 网格集
     * @param coordsLength 网格集长度
     * @param maskCoord 蒙版采样集
     */
    public static native void poissonBlendTexture(
            long handle, int envTex, int alphaTex, int blurTex,
            int cols, int rows, float[] coords, int coordsLength, float[] maskCoord);

    /**
     * 融图处理，处理过程使用传入图像
     * @param handle 融图句柄
     * @param env 融图环境图像
     * @param alpha 融图叠层图像
     * @param blur 融图高斯模版图像
     * @param x 叠层显示X
     * @param y 叠层显示Y
     * @param w 叠层显示宽
     * @param h 叠层显示高
     */
    public static native void poissonBlendBitmap(
            long handle, @NonNull Bitmap env, @NonNull Bitmap alpha, @NonNull Bitmap blur,
            float x, float y, float w, float h);

    /**
     * 融图处理
     * @param handle 融图句柄
     * @param env 融图环境图像
     * @param alpha 融图叠层图像
     * @param blur 融图高斯模版图像
     */
    public static native void poissonBlendBitmap(
            long handle, @NonNull Bitmap env, @NonNull Bitmap alpha, @NonNull Bitmap blur);

    //
    // 高斯融图
    //

    /**
     * 创建高斯融图处理实例<br/>
     * @param w 环境宽
     * @param h 环境高
     * @return 高斯融图处理句柄
     */
    public static native long gaussianBlurCreate(int w, int h);

    /**
     * 释放高斯融图实例资源
     */
    public static native void gaussianBlurRelease(long handle);

    /**
     * 高斯融图处理，处理函数使用纹理
     * @param handle 高斯融图句柄
     * @param envTex 环境纹理
     * @param alphaTex 叠层纹理
     * @param dstTex 接收卷积纹理
     * @param envW 环境宽
     * @param envH 环境高
     */
    public static native void gaussianBlurDraw(
            long handle, int envTex, int alphaTex, int dstTex,
            int envW, int envH, boolean radii);

    /**
     * 高斯融图处理，处理函数使用位图
     * @param handle 高斯融图句柄
     * @param env 环境图像
     * @param alpha 叠层图像
     * @param dst 接收卷积位图
     * @param maxWidth 卷积处理图像的最大宽
     */
    public static native void gaussianBlurDraw(
            long handle, @NonNull Bitmap env, @NonNull Bitmap alpha, @NonNull Bitmap dst,
            int maxWidth, boolean radii);

    //
    // PS 耗散变形操作
    //

    public static final int SHAPE_TRIANGLE = 0x00;
    /**
     * These shape values go to dispersionSetProperties as raw ints, with no range check on the
     * Java side. Only 0x00 and 0x01 are defined here.
     */
    public static final int SHAPE_HEXAGON = 0x01;

    /**
     * 创建耗散变形实例
     * @param env 需要耗散变形的图像
     * @return 耗散变形实例句柄
     */
    public static native long dispersionCreate(@NonNull Bitmap env);

    /**
     * 释放耗散变形实例
     * @param handle 耗散变形实例句柄
     */
    public static native void dispersionRelease(long handle);

    /**
     * 设置耗散属性
     * @param handle 耗散变形实例句柄
     * @param shape 耗散形状
     * @param density 耗散密度
     * @param holeRadius 洞的半径
     */
    public static native void dispersionSetProperties(
            long handle, int shape, float density, float starDeg, float holeRadius);

    /**
     * 耗散点绘制
     * @param handle 耗散变形实例句柄
     * @param x 耗散点x
     * @param y 耗散点y
     * @param px x方向偏移强度
     * @param py y方向偏移强度
     */
    public static native void dispersionDraw(long handle, int x, int y, float px, float py);

    /**
     * 耗散效果显示
     * @param handle 耗散变形实例句柄
     * @param env 环境图像
     * @param dst 接收耗散图像
     * @param alpha 叠层图像（可空）
     * @param alphaAlpha 叠层透明度
     * @param envAlpha 环境透明度
     */
    public static native void dispersionDraw(
            long handle, @NonNull Bitmap env, @NonNull Bitmap dst,
            @Nullable Bitmap alpha, float alphaAlpha, float envAlpha);
}
