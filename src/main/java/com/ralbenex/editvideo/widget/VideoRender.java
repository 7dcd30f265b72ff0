/*
 * Plays decoded video frames through a chain of GL filters. onSurfaceCreated creates the external
 * SurfaceTexture. onSurfaceChanged rebuilds the FilterChain only after changeVideo() has set a
 * flag: it picks a chroma key or shape filter by filterType, drains filters queued before the
 * chain existed, and applies any stored crop. onDrawFrame latches the newest frame and runs the
 * chain on it. Setters called before the chain exists keep their values (crop, blend bitmap,
 * queued filters) so the next rebuild can use them.
 */
package com.ralbenex.editvideo.widget;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.ralbenex.editvideo.BlendRenderer;
import com.ralbenex.editvideo.filter.ChromaKeyFilter;
import com.ralbenex.editvideo.filter.CropFilter;
import com.ralbenex.editvideo.filter.FilterChain;
import com.ralbenex.editvideo.filter.FilterContext;
import com.ralbenex.editvideo.filter.ShapeFilter;
import com.ralbenex.editvideo.filter.VideoGlFilter;
import com.ralbenex.editvideo.utils.OpenGLUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import gesture.RotateGestureDetector;

public class VideoRender implements BlendRenderer {

    @IntDef({FilterType.none, FilterType.green_video, FilterType.shape_cutout, FilterType.green_video1})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterType {
        int none = 0; // 视频播放器
        int green_video = 1; // 绿幕
        int shape_cutout = 2;//带透明通道的背景

        int green_video1 = 3;
    }

    public interface TouchIntercept {
        boolean onMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        boolean onScale(ScaleGestureDetector detector);

        boolean onRotate(RotateGestureDetector detector);
    }

    /**
     * Filled every frame with the SurfaceTexture's texture transform and passed to the chain
     * together with vpMtx.
     */
    float[] vaMtx = new float[16];
    /**
     * Set to identity in the constructor and passed unchanged to the chain alongside vaMtx.
     */
    float[] vpMtx = new float[16];
    /**
     * Single-entry array created in onSurfaceCreated; its first entry is the input texture id that
     * onDrawFrame hands to the chain.
     */
    private int[] textures;
    int filterType = FilterType.none;

    private FilterChain filterChain;
    // 视频内容
    private SurfaceTexture mVideoTexture;
    // 过滤器是否需要更新图像
    public boolean needUpdateImage = true;

    private ChromaKeyFilter chromaKeyFilter;
    /**
     * Set by changeVideo() and cleared in onSurfaceChanged, so the chain is rebuilt once per video
     * change and not on every resize.
     */
    private boolean isChangeVideo = false;

    private ShapeFilter shapeFilter;
    // Whether shapeFilter is already in the current filterChain.
    private boolean shapeFilterAdded = false;

    /**
     * Crop requested while no chain existed; stored so the next rebuild can apply it, and never
     * cleared, so every later rebuild applies it again.
     */
    int cropWidth, cropHeight;
    float[] cropTextureVertexData;

    private Bitmap blendBitmap;

    public VideoRender(int type) {
        Matrix.setIdentityM(vpMtx, 0);
        this.filterType = type;
    }


    @Override
    public void addFilter(@NonNull VideoGlFilter filter) {
        // Before the first rebuild there is no chain, so the filter is queued in the interface's
        // static list, shared by every renderer, and drained on the next rebuild.
        if (filterChain != null)
            this.filterChain.addFilter(filter);
        else
            BlendRenderer.filters.add(filter);
    }

    public void changeVideo() {
        this.isChangeVideo = true;
    }

    public ChromaKeyFilter getChromaKeyFilter() {
        return chromaKeyFilter;
    }


    /**
     * Needs the chain to exist, so it can only be called after a rebuild in onSurfaceChanged.
     */
    public FilterContext getFilterContext() {
        return filterChain.filterContext;
    }

    public int getFilterType() {
        return filterType;
    }

    public ShapeFilter getShapeFilter() {
        return shapeFilter;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return mVideoTexture;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // SurfaceTexture 接收新的数据
        if (needUpdateImage) {
            mVideoTexture.updateTexImage();
        }

        mVideoTexture.getTransformMatrix(vaMtx);
        // Until the first rebuild there is no chain, so frames are latched but nothing is drawn.
        if (filterChain != null) {
            filterChain.setTransformMatrix(vaMtx, vpMtx);
            filterChain.proceed(textures[0]);
        }
    }


    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

        Log.e("video_", ">>>>>>>>>>>>>>>>>>>>>>>>>>>onSurfaceChanged");
        if (this.isChangeVideo) {
            if (filterChain != null)
                this.filterChain.release();
            isChangeVideo = false;
            // The old chain is released and a fresh one built; shapeFilterAdded is reset because
            // the new chain holds no shape filter yet.
            this.filterChain = new FilterChain(new FilterContext());
            shapeFilterAdded = false;
            switch (filterType) {
                case FilterType.green_video: {
                    // A new chroma key filter is created for the new chain, built from the
                    // previous instance when one exists (from an earlier video or
                    // setChromaKeyFilter).
                    if (chromaKeyFilter != null)
                        chromaKeyFilter = new ChromaKeyFilter(chromaKeyFilter);
                    else
                        chromaKeyFilter = new ChromaKeyFilter();
                    if (blendBitmap != null)
                        chromaKeyFilter.setBitmap(blendBitmap);
                    filterChain.addFilter(chromaKeyFilter);
                }
                break;
                case FilterType.shape_cutout: {
                    shapeFilter = new ShapeFilter();
                    // Without a bitmap the shape filter is created but left out of the chain;
                    // setBlendBitmap adds it later and sets shapeFilterAdded.
                    if (blendBitmap != null) {
                        shapeFilter.setShape(blendBitmap);
                        filterChain.addFilter(shapeFilter);
                        shapeFilterAdded = true;
                    }

                }
                break;
                case FilterType.green_video1: {

                }
            }

            // 将画面创建前缓存的滤镜加入滤镜链
            if (BlendRenderer.filters.size() > 0) {
                while (!BlendRenderer.filters.isEmpty()) {
                    filterChain.addFilter(BlendRenderer.filters.removeFirst());
                }
            }

            // A crop is installed only when both sizes are non-zero and vertex data exists; it
            // goes to setFilter at index 0 of the rebuilt chain.
            if (cropWidth != 0 && cropHeight != 0)
                if (cropTextureVertexData != null) {
                    filterChain.setFilter(0, new CropFilter(cropWidth, cropHeight, cropTextureVertexData));
                }
        }

        // Runs on every surface change, including resizes that do not rebuild the chain.
        if (filterChain != null)
            this.filterChain.setSize(width, height);
    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.e("video_", ">>>>>>>>>>>>>>>>>>>>>>>>>>>onSurfaceCreated");
        textures = new int[1];
        this.mVideoTexture = OpenGLUtils.attachToGLContext(textures);
    }

    /**
     * Releases the chain but keeps the reference.
     */
    public void onSurfaceDestroyed() {
        if (filterChain != null)
            this.filterChain.release();
    }

    /**
     * 设置背景
     * 如果在绿幕上，将设置为绿幕替换图
     * 如果在抠图上，将设置为保留图
     *
     * @param bitmap bitmap
     */

    public void setBlendBitmap(Bitmap bitmap) {
        this.blendBitmap = bitmap;
        if (chromaKeyFilter != null) {
            chromaKeyFilter.setBitmap(bitmap);
        }

        if (shapeFilter != null) {
            shapeFilter.setShape(bitmap);
            // The flag keeps the shape filter from being added to the same chain twice when the
            // bitmap is replaced.
            if (!shapeFilterAdded) {
                filterChain.addFilter(shapeFilter);
                shapeFilterAdded = true;
            }
        }
    }

    public void setChromaKeyFilter(ChromaKeyFilter filter){
        this.chromaKeyFilter = filter;
    }


    @Override
    public void setCrop(int width, int height, float[] textureVertexData) {

        // With a live chain the crop goes straight in and is not stored; otherwise it waits for
        // the next rebuild.
        if (this.filterChain != null) {
            filterChain.setFilter(0, new CropFilter(width, height, textureVertexData));
        } else {
            cropWidth = width;
            cropHeight = height;
            cropTextureVertexData = textureVertexData;
        }
    }
    /**
     * Only read during the next rebuild in onSurfaceChanged, so a new type takes effect after
     * changeVideo() and a surface change.
     */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setShapeFilter(ShapeFilter filter){
        this.shapeFilter = filter;
        // Cleared so the next setBlendBitmap adds this filter to the current chain.
        this.shapeFilterAdded = false;
    }
}
