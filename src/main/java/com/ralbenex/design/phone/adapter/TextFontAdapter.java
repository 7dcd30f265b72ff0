/*
 * Lists typefaces to pick for text, drawing each row's label in its own typeface and marking the
 * selected row in red. The constructor fills the data, convert paints each row, and setSelectIndex
 * moves the highlight.
 */
package com.ralbenex.design.phone.adapter;

import android.graphics.Color;
import android.graphics.Typeface;

import com.ralbenex.design.R;
import com.ralbenex.design.widgets.base.DesignBaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralsato.common_utils.BaseApp;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class TextFontAdapter extends BaseQuickAdapter<Typeface, DesignBaseViewHolder> {
    int selectIndex = 0;

    public void setSelectIndex(int selectIndex) {
        // Both the old and the new row are refreshed so the red highlight moves; choosing the row
        // already selected just redraws it twice.
        int oldIndex = this.selectIndex;
        this.selectIndex = selectIndex;
        notifyItemChanged(oldIndex);
        notifyItemChanged(this.selectIndex);
    }

    public TextFontAdapter() {
        super(R.layout.recycler_list_text_style_item);
        // 构造 add 自带的一些字体
        addData(Typeface.DEFAULT);
        addData(Typeface.DEFAULT_BOLD);
        addData(Typeface.SANS_SERIF);
        addData(Typeface.SERIF);
        addData(Typeface.MONOSPACE);
        // Five system typefaces come first, then fonts/01.ttf through fonts/19.ttf, so there are
        // 24 rows and index 5 is the first asset font.
        for (int i = 1; i <= 19; i++) {
            addData(Typeface.createFromAsset(BaseApp.getContext().getAssets(), String.format(Locale.ROOT, "fonts/%02d.ttf", i)));
        }
    }

    @Override
    public void convert(@NotNull DesignBaseViewHolder baseViewHolder, Typeface s) {
        // Selection is matched by layout position, so selectIndex must be an index into the
        // 24-entry list.
        if (selectIndex == baseViewHolder.getLayoutPosition()) {
            baseViewHolder.setTextColor(R.id.text_style_item, Color.RED);
        } else {
            baseViewHolder.setTextColor(R.id.text_style_item, Color.BLACK);
        }
        baseViewHolder.setTypeface(R.id.text_style_item, s);
    }
}
