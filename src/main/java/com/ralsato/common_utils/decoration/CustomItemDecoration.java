/*
 * Gives a top gap of space to each item whose layout position appears in positions and leaves
 * every other offset at zero; with the one-argument constructor positions stays null, so no item
 * gets any gap.
 */
package com.ralsato.common_utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    public int space;
    public int currentIndex;
    public int[] positions;


    public CustomItemDecoration(int[] positions, int space) {
        this.positions = positions;
        this.space = space;
    }

    public CustomItemDecoration(int space) {
        this.space = space;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so items that match no entry keep no offset at all.
        super.getItemOffsets(outRect, view, parent, state);
        // Each call checks the whole positions array, so the result does not depend on the order
        // or number of calls.
        if (positions != null) {
            // With positions {0, 3}, the first and fourth laid-out items get the gap and the rest
            // get none.
            int layoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            for (int position : positions) {
                if (layoutPosition == position) {
                    //满足设置区分item的条件即layoutPosition正好对应positions数组的某个item的时候进行判断分类，不满足的不设置间隔使用默认的 0
                    outRect.top = space;
                    break;
                }
            }
        }

    }

}
