/*
 * Builds the concrete color picker binding and applies its only bound values. The static id table
 * and the 32-slot mapBindings call supply the views. The constructor casts them into the
 * superclass fields and clears the tags of the root and six text views that carry bound values.
 * invalidateAll sets bit 0x1, so the next executeBindings passes one text color to six text views
 * and one background drawable to the root through DarkModeBindings. Flag reads and writes share
 * the object's lock.
 */
package com.ralsato.common_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.common_ui.R;

import app.darkmode.DarkModeBindings;

public class DialogColorPickerBindingImpl extends DialogColorPickerBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids start at slot 7 because slot 0 is the root and slots 1 to 6 hold the title and five
        // edit texts, which carry bound values and are found by their layout tags instead of by
        // id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_container, 7);
        sViewsWithIds.put(R.id.startBarrier, 8);
        sViewsWithIds.put(R.id.endBarrier, 9);
        sViewsWithIds.put(R.id.palette_cross, 10);
        sViewsWithIds.put(R.id.palette_hook, 11);
        sViewsWithIds.put(R.id.iv_color_pencil, 12);
        sViewsWithIds.put(R.id.magic_indicator, 13);
        sViewsWithIds.put(R.id.color_grid, 14);
        sViewsWithIds.put(R.id.spectrum_view, 15);
        sViewsWithIds.put(R.id.color_slider, 16);
        sViewsWithIds.put(R.id.tv_red, 17);
        sViewsWithIds.put(R.id.sb_red, 18);
        sViewsWithIds.put(R.id.tv_green, 19);
        sViewsWithIds.put(R.id.sb_green, 20);
        sViewsWithIds.put(R.id.tv_blue, 21);
        sViewsWithIds.put(R.id.sb_blue, 22);
        sViewsWithIds.put(R.id.tv_opacity, 23);
        sViewsWithIds.put(R.id.alpha_seekBar, 24);
        sViewsWithIds.put(R.id.horizontal_dividing_line, 25);
        sViewsWithIds.put(R.id.cl_portraitOrientation, 26);
        sViewsWithIds.put(R.id.preview_color_view, 27);
        sViewsWithIds.put(R.id.color_list_view, 28);
        sViewsWithIds.put(R.id.color_list_indicator, 29);
        sViewsWithIds.put(R.id.cl_landscape, 30);
        sViewsWithIds.put(R.id.compose_view, 31);
    }
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public DialogColorPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 slots: the root, six tagged views and the 25 ids in slots 7 to 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    public DialogColorPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters; for example, slot 24 (alpha_seekBar)
        // comes second as alphaSeekBar, and slot 1 becomes title.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.colorpicker.widget.SuffixEditText) bindings[6]
            , (com.ralsato.common_ui.colorpicker.widget.ColorSeekBar) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (com.ralsato.common_ui.colorpicker.widget.ColorGridView) bindings[14]
            , (com.ralsato.common_ui.magicindicator.LineMagicIndicator) bindings[29]
            , (androidx.viewpager2.widget.ViewPager2) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.compose.ui.platform.ComposeView) bindings[31]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.view.View) bindings[25]
            , (android.widget.ImageView) bindings[12]
            , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.ralsato.common_ui.colorpicker.widget.PreviewColorView) bindings[27]
            , (com.ralsato.common_ui.colorpicker.widget.ColorSeekBar) bindings[22]
            , (com.ralsato.common_ui.colorpicker.widget.ColorSeekBar) bindings[20]
            , (com.ralsato.common_ui.colorpicker.widget.ColorSeekBar) bindings[18]
            , (com.ralsato.common_ui.colorpicker.widget.SpectrumView) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the layout tags of the views that were found by tag, now that their slots have
        // been read.
        this.alphaEditText.setTag(null);
        this.blueEditText.setTag(null);
        this.greenEditText.setTag(null);
        this.redEditText.setTag(null);
        this.rgbEditText.setTag(null);
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException; the
        // other dialog bindings here expect a ConstraintLayout root instead.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, then binds outside it, so an invalidateAll
        // that arrives mid-bind sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both hold resource ids, not resolved colors or drawables; they stay 0 when bit 0x1 is
        // clear, but the block that uses them is skipped in that case too.
        int comRalsatoMaterialRColorText_select_color1 = 0;
        int drawableIcRoundRect = 0;

        // After the constructor's invalidateAll, dirtyFlags is 0x1, so 0x1 & 0x1 is nonzero and
        // both blocks run; a second executeBindings with no new invalidateAll sees 0 and applies
        // nothing.
        if ((dirtyFlags & 0x1L) != 0) {

                // read com.ralsato.common_ui.R.drawable.ic_round_rect
                drawableIcRoundRect = com.ralsato.common_ui.R.drawable.ic_round_rect;
                // read com.ralsato.material.R.color.text_select_color1
                comRalsatoMaterialRColorText_select_color1 = com.ralsato.material.R.color.text_select_color1;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // The five edit texts and the title get the same color resource id; the root gets the
            // drawable id as its background.
            DarkModeBindings.bindDarkTextColor(this.alphaEditText, comRalsatoMaterialRColorText_select_color1);
            DarkModeBindings.bindDarkTextColor(this.blueEditText, comRalsatoMaterialRColorText_select_color1);
            DarkModeBindings.bindDarkTextColor(this.greenEditText, comRalsatoMaterialRColorText_select_color1);
            DarkModeBindings.bindDarkTextColor(this.redEditText, comRalsatoMaterialRColorText_select_color1);
            DarkModeBindings.bindDarkTextColor(this.rgbEditText, comRalsatoMaterialRColorText_select_color1);
            DarkModeBindings.bindDarkBgDrawable(this.rootLayout, drawableIcRoundRect);
            DarkModeBindings.bindDarkTextColor(this.title, comRalsatoMaterialRColorText_select_color1);
        }
    }
}
