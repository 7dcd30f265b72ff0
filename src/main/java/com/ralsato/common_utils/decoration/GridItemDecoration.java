/*
 * Spaces grid and staggered-grid items evenly: every item gets space on its top and left, and
 * items in the last column or last row also get it on the right or bottom, so inner gaps match the
 * outer border. getItemOffsets takes the span count from the layout manager and the item count
 * from the adapter, then asks the row and column helpers which extra sides apply.
 */
package com.ralsato.common_utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public GridItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Zero for any other layout manager, which makes isLastRow and isLastColumn return false,
        // so only top and left are set.
        int spanCount = getSpanCount(parent);
        // The adapter's full count is used rather than the attached children, so the last row is
        // found across the whole list.
        int childCount = parent.getAdapter().getItemCount();
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        boolean isFirstRow = isFirstRow(spanCount, childCount, itemPosition);
        boolean isLastRow = isLastRow(spanCount, childCount, itemPosition);
        boolean isFirstColumn = isFirstColumn(spanCount, childCount, itemPosition);
        boolean isLastColumn = isLastColumn(spanCount, childCount, itemPosition);
        outRect.top = space;
        outRect.left = space;

        if (isLastColumn) {
            //因为左边有了 所以最后一列需要右边+ space补齐
            outRect.right = space;
        }
        if (isLastRow) {
            //因为上面有了 所以最后一行 需要下面+ space补齐
            outRect.bottom = space;
        }
    }


    /**
     * 返回一行多少个item
     *
     * @param parent RecyclerView
     * @return 返回一行多少个item
     */
    public final int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = 0;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();

        }
        return spanCount;
    }

    public boolean isFirstRow(int spanCount, int childCount, int itemPosition) {
        return itemPosition < spanCount;
    }

    public boolean isLastRow(int spanCount, int childCount, int itemPosition) {
        if (spanCount == 0) return false;
        int remainCount = childCount % spanCount;
        // With 10 items and 3 spans remainCount is 1, so only position 9 is in the last row; with
        // 9 items it is 0, so positions 6 to 8 are.
        int lastRowCount = remainCount == 0 ? spanCount : remainCount;
        return itemPosition >= childCount - lastRowCount;
    }

    public boolean isLastColumn(int spanCount, int childCount, int itemPosition) {
        if (spanCount == 0) return false;
        // Positions count from 1 here, so with 3 spans positions 2, 5 and 8 are last; each item is
        // treated as one span wide.
        return (itemPosition + 1) % spanCount == 0;
    }

    public boolean isFirstColumn(int spanCount, int childCount, int itemPosition) {
        if (spanCount == 0) return false;
        // With spanCount 1 the remainder is always 0, so no item counts as first column.
        return (itemPosition + 1) % spanCount == 1;
    }
}
