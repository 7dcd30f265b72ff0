package com.ralbenex.editvideo.record;

import com.ralbenex.editvideo.BlendRenderer;

/**
 * The surface that clipped frames are drawn on while a video is written.
 */
public class OutputSurface {

    /** Gives the renderer that draws each frame of the written video. */
    public interface MakeRenderCallBack {
        BlendRenderer makeRender();
    }
}
