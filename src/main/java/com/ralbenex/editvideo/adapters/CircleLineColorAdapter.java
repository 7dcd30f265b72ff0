/*
 * An adapter for a row of round swatches, filled from the constructor's varargs. Integer items are
 * shown as image resources. Only the row at selectIndex gets a 5dp stroke, coloured black over
 * bright colours and borderColor otherwise. setSelectIndex rebinds only the old and new rows, and
 * each tap selects its row and then tells the item click listener.
 */
package com.ralbenex.editvideo.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.ralbenex.editvideo.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_utils.BaseApp;
import com.ralsato.common_utils.DensityUtils;
import com.ralsato.material.bean.ListConfigBean;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;

import animation.ViewAnimations;

public class CircleLineColorAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    Context mContext;
    /**
     * -1 means no swatch is selected, so no row draws a stroke until setSelectIndex is called.
     */
    int selectIndex = -1;
    @ColorInt
    int borderColor = Color.WHITE;
    /**
     * When true, tapping the already selected row fires the listener again instead of being
     * ignored.
     */
    boolean multipleSelections;

    File maskDir;
    ListConfigBean configBean;

    public CircleLineColorAdapter(Object... firstColorId) {
        super(R.layout.item_line_color);

        for (Object id :
                firstColorId) {
            addData(id);
        }
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, Object item) {
        ShapeableImageView img = baseViewHolder.getView(R.id.item_line_color);
        boolean isColor = item instanceof Integer;
        if (isColor){
            // Non-Integer items get no image here. A failing resource lookup is only printed,
            // leaving the view's previous image.
            try {
                baseViewHolder.setImageResource(R.id.item_line_color,(Integer) item);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        if (baseViewHolder.getLayoutPosition()==selectIndex){
            if (isColor){

                try {
                    float[] hsv = new float[3];

                    // The same id is resolved as a colour resource for the brightness test, and
                    // any failure falls back to borderColor. For example, white has HSV value 1.0
                    // (above 0.5), so it gets a black stroke, while a dark navy at 0.3 keeps
                    // borderColor.
                    Color.colorToHSV(getColor((Integer) item), hsv);
                    if (hsv[2]>0.5){
                        img.setStrokeColor(ColorStateList.valueOf(Color.BLACK));
                    }else {
                        img.setStrokeColor(ColorStateList.valueOf(borderColor));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    img.setStrokeColor(ColorStateList.valueOf(borderColor));
                }
            } else {
                img.setStrokeColor(ColorStateList.valueOf(borderColor));
            }


            img.setStrokeWidth(DensityUtils.dpToPx(img.getContext(),5));
        }else {
            // Unselected rows must reset the stroke explicitly, because recycled views keep the
            // width from their last bind.
            img.setStrokeWidth(0);
        }

        img.setOnClickListener(v -> {
            ViewAnimations.setClickSmallScaleAnim(v);
            // In single-selection mode a repeated tap on the selected row is ignored, except when
            // that row is position 0.
            if (!multipleSelections&&selectIndex != 0 && selectIndex == baseViewHolder.getLayoutPosition()) {return;}
            setSelectIndex(baseViewHolder.getLayoutPosition());
            if (getOnItemClickListener()!=null){
                getOnItemClickListener().onItemClick(this,v,baseViewHolder.getLayoutPosition());
            }
        });
    }


    /**
     * Looks up the colour through the application context with a null theme.
     */
    public int getColor(@ColorRes int id) {
        return BaseApp.getContext().getResources().getColor(id, null);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setMultipleSelections(boolean multipleSelections) {
        this.multipleSelections = multipleSelections;
    }

    /**
     * Selecting the current index returns early, avoiding needless rebinds. Otherwise both rows
     * are refreshed, so moving from 2 to 5 rebinds rows 2 and 5.
     */
    public void setSelectIndex(int selectIndex) {
        if (selectIndex==this.selectIndex){
            return;
        }
        int t = this.selectIndex;
        this.selectIndex = selectIndex;
        notifyItemChanged(t);
        notifyItemChanged(this.selectIndex);
    }
}
