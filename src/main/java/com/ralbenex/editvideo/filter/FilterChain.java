/*
 * Runs a list of filters as a chain of responsibility: each FilterChain node holds an index into
 * one shared list and calls the filter at that index with the next node, and that filter passes
 * its output texture on through the next node's proceed until the end of the list or a pause
 * returns the texture unchanged. The default list starts with a camera filter and a screen filter,
 * and single added filters go before the last one so the screen filter stays last. All nodes share
 * one FilterContext.
 */
package com.ralbenex.editvideo.filter;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FilterChain {

    private List<VideoGlFilter> filters;

    private boolean pause = false;// 停止流水线的标识值
    /**
     * Position of the filter this node runs; the next node is created with index + 1.
     */
    private int index;//当前过滤器在流水线中的下标

    /**
     * Created on the first proceed and reused; it shares this node's list and context, so later
     * changes to the list reach it too.
     */
    FilterChain nextFilterChain;

    public FilterContext filterContext;

    public FilterChain(FilterContext context) {
        filters = new ArrayList<>();
        filters.add(new CameraFilter());
        filters.add(new ScreenFilter());
        this.index = 0;

        this.filterContext = context;
    }

    public FilterChain(List<VideoGlFilter> filters, int index, FilterContext context) {
        this.filters = filters;
        this.index = index;
        this.filterContext = context;
    }

    public void addFilter(VideoGlFilter filter) {

        if (filters.size() == 0) {
            filters.add(filter);
        } else {
            // 为了保证屏幕过滤器一直在最后
            filters.add(filters.size() - 1, filter);
        }
    }

    /**
     * With an empty list the insertion index is -1 and addAll throws, so at least one filter must
     * already be present.
     */
    public void addFilter(List<VideoGlFilter> filter) {
        filters.addAll(filters.size() - 1, filter);
    }

    /**
     * 这个纹理就是 责任链设计模式的 上下文环境
     *
     * @param textureId 输入纹理
     * @return 处理后的纹理
     */
    public int proceed(int textureId) {
        // Past the last filter, or when paused, the texture comes back as it arrived; with the
        // default two filters the node with index 2 ends the chain.
        if (index >= filters.size() || pause) {
            return textureId;
        }
        if (nextFilterChain == null) {
            nextFilterChain = new FilterChain(filters, index + 1, filterContext);
        }
        return filters.get(index).onDraw(textureId, nextFilterChain);
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public void release() {
        for (VideoGlFilter filter : filters) {
            filter.release();
        }
    }

    /**
     * Hands the bitmap to the first TwoInputFilter in the list only; null or recycled bitmaps are
     * ignored.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        if (filters == null)
            return;

        for (VideoGlFilter filter : filters) {

            boolean z = filter instanceof TwoInputFilter;
            Log.e("test_", "----- " + z);
            if (z) {

                ((TwoInputFilter)filter).setBitmap(bitmap);
                return;
            }
        }

    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setFilter(int index, VideoGlFilter ygFilter) {
        try {
            // An out-of-range index makes set throw, and the filter is added instead, before the
            // current last filter.
            filters.set(index, ygFilter);
        } catch (Exception e) {
            e.printStackTrace();
            addFilter(ygFilter);
        }

    }

    public void setSize(int width, int height) {
        filterContext.setSize(width, height);
    }

    public void setTransformMatrix(float[] mtx,float[] tranMTX) {
        filterContext.setTransformMatrix(mtx,tranMTX);
    }
}
