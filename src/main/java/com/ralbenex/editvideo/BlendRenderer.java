package com.ralbenex.editvideo;

import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

import com.ralbenex.editvideo.filter.VideoGlFilter;

import java.util.LinkedList;

/**
 * A video renderer that takes extra filters; filters added before its chain exists wait here.
 */
public interface BlendRenderer extends GLSurfaceView.Renderer {

    LinkedList<VideoGlFilter> filters = new LinkedList<>();

    void addFilter(VideoGlFilter filter);

    SurfaceTexture getSurfaceTexture();

    /** Crops the video to width x height with the given texture vertices. */
    void setCrop(int width, int height, float[] textureVertexData);
}
