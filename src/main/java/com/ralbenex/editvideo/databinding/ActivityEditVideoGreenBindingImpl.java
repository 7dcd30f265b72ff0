/*
 * Concrete binding for the green layout. It maps 22 view slots from the inflated tree, passes
 * twenty of them to the superclass, and keeps the root ConstraintLayout and one TextView
 * privately. sViewsWithIds gives the slot for each view found by id; slots 0, 1 and 2 are not in
 * it, and they are the three views whose tags the constructor clears and whose colors
 * executeBindings sets. As in the base layout, invalidateAll sets dirty bit 0 and asks for a
 * rebind. executeBindings reads and clears the mask under lock and then sets a background, a tint
 * and a text color from material module resources.
 */
package com.ralbenex.editvideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.editvideo.R;

import app.darkmode.DarkModeBindings;

public class ActivityEditVideoGreenBindingImpl extends ActivityEditVideoGreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its index in the bindings array; every index must stay below the 22
        // passed to mapBindings. For example, R.id.btn_change_video maps to 21, the highest slot,
        // which the constructor casts to SelTextView as btnChangeVideo.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 3);
        sViewsWithIds.put(R.id.save, 4);
        sViewsWithIds.put(R.id.playComponent, 5);
        sViewsWithIds.put(R.id.videoView, 6);
        sViewsWithIds.put(R.id.transformImageView, 7);
        sViewsWithIds.put(R.id.ib_play, 8);
        sViewsWithIds.put(R.id.tsb_play_progress_bar, 9);
        sViewsWithIds.put(R.id.label_change_color, 10);
        sViewsWithIds.put(R.id.sw_change_result, 11);
        sViewsWithIds.put(R.id.colorChangeListView, 12);
        sViewsWithIds.put(R.id.tsb_sensitivity, 13);
        sViewsWithIds.put(R.id.tsb_smoothness, 14);
        sViewsWithIds.put(R.id.hd1, 15);
        sViewsWithIds.put(R.id.label_replace_bg, 16);
        sViewsWithIds.put(R.id.btn_choose_img_replace_bg, 17);
        sViewsWithIds.put(R.id.bgReplaceListView, 18);
        sViewsWithIds.put(R.id.gl_left, 19);
        sViewsWithIds.put(R.id.gl_right, 20);
        sViewsWithIds.put(R.id.btn_change_video, 21);
    }
    /**
     * Slot 0, the root ConstraintLayout, is not exposed publicly and gets only the dark background
     * color.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 2 has no entry in sViewsWithIds; it is kept here only so executeBindings can set its
     * text color.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityEditVideoGreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 covers slots 0 to 21: three views without an id entry plus the nineteen listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityEditVideoGreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the sViewsWithIds entry for that view. For example, bindings[18]
        // comes from R.id.bgReplaceListView mapped to 18. A wrong index gives a ClassCastException
        // or, for two views of the same type, the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[21]
            , (android.widget.ImageView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (android.view.View) bindings[15]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (com.ralbenex.editvideo.widget.BlendImageView) bindings[7]
            , (com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar) bindings[9]
            , (com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar) bindings[13]
            , (com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar) bindings[14]
            , (com.ralbenex.editvideo.widget.VideoView) bindings[6]
            );
        // Tags are cleared on exactly the three slots that carry bindings (1, 0 and 2), after they
        // have been mapped.
        this.back.setTag(null);
        mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView2 = (android.widget.TextView) bindings[2];
        mboundView2.setTag(null);
        setRootTag(root);
        // Marks the first pass as pending, so the colors are applied on the first executeBindings
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; it replaces the initial all-ones mask.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout, so any variableId is accepted as set without storing
        // anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under lock keeps an invalidateAll that comes later
            // from being lost; it sets bit 0 again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBgColorWhite = 0;
        // Both ids stay 0 unless bit 0 was set, and in that case they are not used below either.
        int textSelectColor1 = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                // These are resource ids from the com.ralsato.material module, not the local R.
                mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
                textSelectColor1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // text_select_color1 is used for both the back icon tint and the text of slot 2, while
            // the root gets main_bg_color_white as its background.
            DarkModeBindings.bindTintDark(this.back, textSelectColor1);
            DarkModeBindings.bindDarkBgColor(this.mboundView0, mainBgColorWhite);
            DarkModeBindings.bindDarkTextColor(this.mboundView2, textSelectColor1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
