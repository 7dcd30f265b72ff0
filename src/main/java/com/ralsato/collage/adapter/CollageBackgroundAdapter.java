/*
 * Shows the collage background choices in a list: three icon rows come first, then one color
 * swatch for each entry of the outline_colors array. convert draws a row in one of two ways,
 * chosen by the item's resId: 0 means a color swatch, and any other value means an icon.
 * selectedPosition decides which row shows the marker and is scaled up. A click reports the item's
 * color and its layout position to the listener. setSelectedPosition refreshes both the old row
 * and the new row so that the highlight moves.
 */
package com.ralsato.collage.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.collage.R;

import org.jetbrains.annotations.NotNull;

public class CollageBackgroundAdapter extends BaseQuickAdapter<CollageBackgroundAdapter.BackgroundItem, BaseViewHolder> {
    public OnBackgroundSelectedListener listener;
    /**
     * Layout position of the highlighted row. -1 means no row is highlighted.
     */
    public int selectedPosition = -1;
    public static final float SELECTED_SCALE = 1.2f;
    public static final float NORMAL_SCALE = 1.0f;

    public CollageBackgroundAdapter(Context context) {
        super(R.layout.item_collage_background);
        // The order sets the positions: the icons take positions 0 to 2, so the array colors start
        // at 3. The controller's position checks depend on this order.
        addData(new BackgroundItem(com.ralsato.common_ui.R.drawable.ic_custom_color));
        addData(new BackgroundItem(com.ralsato.common_ui.R.drawable.ic_color_pencil));
        addData(new BackgroundItem(R.drawable.ic_transparent));
        // 使用 try-with-resources 管理 TypedArray 生命周期，避免资源泄露。
        // TypedArray 在使用完毕后需显式调用 recycle() 以释放内部缓存资源。
        try (TypedArray array = context.getResources().obtainTypedArray(com.ralsato.material.R.array.outline_colors)){
            for (int i = 0; i < array.length(); i++) {
                // An entry with no color yields color 0. The constructor does not store the second
                // argument, so color rows differ only in color and all keep resId 0.
                addData(new BackgroundItem(array.getColor(i, 0x0), i == 0 ? Color.BLACK : Color.WHITE));
            }
        }
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BackgroundItem backgroundItem) {
        ImageView rivColor = baseViewHolder.getView(R.id.collage_item_riv_color);

        // The listener is set again on every bind and captures the item bound now, so a recycled
        // holder reports its current item.
        baseViewHolder.itemView.setOnClickListener((v) -> onItemClick(backgroundItem, baseViewHolder, v));

        // 检查 BackgroundItem 的 resId：代表背景类型
        if (BackgroundItem.resIdOf(backgroundItem) == 0) {
            // 如果 resId 是 0，则此项代表一个颜色
            if (selectedPosition == baseViewHolder.getLayoutPosition()) {
                baseViewHolder.setVisible(R.id.collage_item_siv_sel, true);
                // The selected swatch grows to 1.2 times its size over 250 ms while the marker is
                // shown.
                rivColor.animate().scaleX(SELECTED_SCALE).scaleY(SELECTED_SCALE).setDuration(250).start();
            } else {
                // Cancelling first stops a scale-up still running on a recycled holder. Without
                // it, an unselected row could end up at 1.2.
                rivColor.animate().cancel();
                if (rivColor.getScaleX() != NORMAL_SCALE || rivColor.getScaleY() != NORMAL_SCALE) {
                    rivColor.setScaleX(NORMAL_SCALE);
                    rivColor.setScaleY(NORMAL_SCALE);
                }
                baseViewHolder.setVisible(R.id.collage_item_siv_sel, false);
            }
            baseViewHolder.setImageDrawable(R.id.collage_item_riv_color, new ColorDrawable(BackgroundItem.colorOf(backgroundItem)));
        } else {
            // Among the icon rows, only position 2 can show as selected. Rows 0 and 1 open a
            // palette or a picker, and the controller clears the selection for them, so they stay
            // at normal scale.
            if (selectedPosition == baseViewHolder.getLayoutPosition() && selectedPosition == 2) {
                baseViewHolder.setVisible(R.id.collage_item_siv_sel, true);
                rivColor.animate().scaleX(SELECTED_SCALE).scaleY(SELECTED_SCALE).setDuration(250).start();
            } else {
                rivColor.animate().cancel();
                rivColor.setScaleX(NORMAL_SCALE);
                rivColor.setScaleY(NORMAL_SCALE);
                baseViewHolder.setVisible(R.id.collage_item_siv_sel, false);
            }
            baseViewHolder.setImageResource(R.id.collage_item_riv_color, BackgroundItem.resIdOf(backgroundItem));
        }
    }

    public final void onItemClick(BackgroundItem backgroundItem, BaseViewHolder baseViewHolder, View v) {
        // Icon rows report color 0, so the receiver tells rows apart by position and not by color.
        listener.onSelected(BackgroundItem.colorOf(backgroundItem), baseViewHolder.getLayoutPosition());
    }

    public void setOnSelectedListener(OnBackgroundSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        int lastItem = this.selectedPosition;
        this.selectedPosition = position;

        // Each index is checked against the bounds before it is refreshed. For example, going from
        // 5 to -1 refreshes only row 5.
        if (lastItem >= 0 && lastItem < getItemCount()) {
            notifyItemChanged(lastItem);
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    public interface OnBackgroundSelectedListener {
        void onSelected(int color, int position);
    }


    /**
     * 颜色选项
     */
    public static class BackgroundItem {
        /**
         * A nonzero value marks an icon row. 0 marks a color row, and convert checks this to
         * choose how to draw the row.
         */
        public int resId;
        public int color;

        public BackgroundItem(int resId) {
            this.resId = resId;
        }
        public BackgroundItem(int color, int placeholder) {
            this.color = color;
        }
        public int getColor() {
            return color;
        }
        public void setColor(int color) {
            this.color = color;
        }
        public static int colorOf(BackgroundItem backgroundItem) {
            return backgroundItem.getColor();
        }
        public static int resIdOf(BackgroundItem backgroundItem) {
            return backgroundItem.resId;
        }

    }
}
