/*
 * ViewPager that turns a short tap on a neighbouring visible page into a page switch.
 * dispatchTouchEvent records the down position. On release, if the finger moved no more than
 * DISTANCE on either axis, viewOfClickOnScreen hit-tests the children in screen coordinates, and
 * setCurrentItem jumps to the tapped child's page; ViewPager still receives every event. Each
 * child must carry its page position as an Integer tag.
 */
package com.ralbenex.design.widgets.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ClipViewPager extends ViewPager {
    private float downX;
    private float downY;
    /**
     * Tolerance in pixels on each axis between down and up for the gesture to count as a tap
     * rather than a swipe.
     */
    private static final float DISTANCE = 10f;//在这个距离内视为点击

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 遍历当前界面上的子View 返回被点击的View
     */
    private View viewOfClickOnScreen(MotionEvent ev) {
        View view = null;
        int count = this.getChildCount();
        int currentItem = this.getCurrentItem();
        int[] location = new int[2];
        for (int i = 0; i < count; i++) {
            view = this.getChildAt(i);
            // A child without an Integer tag makes this cast throw; dispatchTouchEvent catches it,
            // prints it and returns false for that event.
            int tag = (int) view.getTag();
            view.getLocationOnScreen(location);
            //获取当前遍历界面的坐标值
            int left = location[0];
            int top = location[1];
            int right = location[0] + view.getWidth();
            int bottom = location[1] + view.getHeight();
            // Pages before the current one get their box shifted left. Dx evaluates to zero, so
            // for a 500 px wide child both edges move by 500 * 0.19999999 * 0.5, about 50 px;
            // later pages are left unshifted.
            if (tag < currentItem) {
                float Dx = view.getWidth() * Math.abs(0) * 0.5f;
                right = (int) (right - Dx - view.getWidth() * 0.19999999f * 0.5f);
                left = (int) (left - Dx - view.getWidth() * 0.19999999f * 0.5f);
            } else if (tag == currentItem) {
                left = (int) (left + view.getWidth() * Math.abs(0));
            } else if (tag > currentItem) {
                float Dx = view.getWidth() * Math.abs(0) * 0.5f;
                right = (int) (right - Dx);
                left = (int) (left - Dx);
            }
            // Raw coordinates are needed because the boxes come from getLocationOnScreen; the
            // first child whose box strictly contains the point is returned.
            float X = ev.getRawX();
            float Y = ev.getRawY();
            if (X > left && X < right && Y > top && Y < bottom) {
                return view;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                final float upX = ev.getX();
                final float upY = ev.getY();
                float deltaX = Math.abs(upX - downX);
                float deltaY = Math.abs(upY - downY);
                //移动距离超出点击范围时按普通触摸事件处理
                if (deltaX > DISTANCE || deltaY > DISTANCE) {
                    return super.dispatchTouchEvent(ev);
                }
                View view = viewOfClickOnScreen(ev);
                //如果抬起时点击的View不为空
                if (view != null) {
                    int tag = (int) view.getTag();
                    //如果点击的不是当前界面
                    if (getCurrentItem() != tag)
                        setCurrentItem(tag);
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
