/*
 * Runs a fade-in alpha animation on RecyclerView item views, with a duration of 300 ms and a
 * linear interpolator by default. It keeps the layout position of the last animated item. In
 * first-only mode, an item at or before that position is skipped, so rows scrolled back into view
 * are not faded again. The setters change duration, interpolator, mode and the remembered position
 * for later calls.
 */
package com.ralbenex.design.phone.utils;

import android.animation.Animator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.animation.AlphaInAnimation;

public class BaseAnimRecycleUtil {
    /**
     * -1 means no item has been animated yet, so position 0 passes the first-only check.
     */
    private int mLastPosition = -1;
    private boolean mFirstOnlyEnable = false;
    private int mDuration = 300;
    private Interpolator mInterpolator = new LinearInterpolator();

    public BaseAnimRecycleUtil() {
    }

    public BaseAnimRecycleUtil(boolean isFirstOnly) {
        this.mFirstOnlyEnable = isFirstOnly;
    }

    public BaseAnimRecycleUtil(int duration) {
        this.mDuration = duration;
    }

    public BaseAnimRecycleUtil(boolean isFirstOnly, int duration) {
        this.mFirstOnlyEnable = isFirstOnly;
        this.mDuration = duration;
    }

    public void addAnimation(RecyclerView.ViewHolder holder) {
        // Example with first-only on and mLastPosition 5: a holder at 3 returns here, while a
        // holder at 6 animates and sets mLastPosition to 6.
        if (mFirstOnlyEnable && holder.getLayoutPosition() <= mLastPosition) {
            return;
        }

        // A fresh AlphaInAnimation is built for each holder, and each of its animators is started
        // on the item view.
        Animator[] anims = new AlphaInAnimation().animators(holder.itemView);
        for (Animator anim : anims){
            startAnim(anim, holder.getLayoutPosition());
        }

        // The position is recorded even when first-only is off, so turning the mode on later
        // measures from the last animated item.
        mLastPosition = holder.getLayoutPosition();
    }

    public int getmDuration() {
        return mDuration;
    }

    public Interpolator getmInterpolator() {
        return mInterpolator;
    }

    public int getmLastPosition() {
        return mLastPosition;
    }

    public boolean ismFirstOnlyEnable() {
        return mFirstOnlyEnable;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public void setmFirstOnlyEnable(boolean mFirstOnlyEnable) {
        this.mFirstOnlyEnable = mFirstOnlyEnable;
    }

    public void setmInterpolator(Interpolator mInterpolator) {
        this.mInterpolator = mInterpolator;
    }

    /**
     * Setting -1 makes every position eligible again in first-only mode.
     */
    public void setmLastPosition(int mLastPosition) {
        this.mLastPosition = mLastPosition;
    }

    public void startAnim(Animator animator, int index) {
        animator.setDuration(mDuration).start();
        animator.setInterpolator(mInterpolator);
    }
}
