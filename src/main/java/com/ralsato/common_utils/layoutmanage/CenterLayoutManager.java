/*
 * A linear RecyclerView layout manager whose smooth scrolls bring the target item to the middle of
 * the list. Each scroll also reports its start and stop to an optional ScrollListener.
 * smoothScrollTo needs a RecyclerView stored first through setRecyclerView. The listener is copied
 * into each new scroller when that scroller is built.
 */
package com.ralsato.common_utils.layoutmanage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public RecyclerView recyclerView;
    public ScrollListener listener;

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Any exception thrown during layout is caught and printed, so that layout pass ends without
     * rethrowing.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // The listener is read when the scroller is built, so a later setListener call does not
        // reach a scroll already running.
        CenterSmoothScroller  centerSmoothScroller=new CenterSmoothScroller(recyclerView.getContext(),listener);
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the field set by setRecyclerView; while it is null, smoothScrollToPosition throws a
     * NullPointerException on getContext.
     */
    public void smoothScrollTo(int position){
        smoothScrollToPosition(recyclerView,new RecyclerView.State(),position);
    }


    public static class CenterSmoothScroller extends LinearSmoothScroller{
        public ScrollListener listener;
        public CenterSmoothScroller(Context context,ScrollListener listener){super(context);this.listener=listener;}
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart+(boxEnd-boxStart)/2)-(viewStart+(viewEnd-viewStart)/2);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return 100f/(displayMetrics.densityDpi);
        }

        @Override
        public void onStart() {
            super.onStart();
            // The listener may be null, so it is called only when one was given.
            if(listener!=null){
                listener.onStart();
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            if(listener!=null){
                listener.onStop();
            }
        }
    }

    public interface ScrollListener{
        void onStart();
        void onStop();
    }
}
