/*
 * Connects the tone-curve fragment layout to its superclass view fields and applies fixed
 * dark-mode tints, a background color and a selected state on each full rebind. While walking the
 * inflated tree, mapBindings fills an 18-slot array: slot 0 is the root, and slots 5 to 17 come
 * from the id table below. The constructor casts each slot to its field, clears the binding tags
 * and calls invalidateAll. That sets bit 0 of mDirtyFlags and schedules executeBindings, which
 * takes and clears the flags under the lock and applies the colors only when bit 0 was set.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

import app.ui.drawable.BindingAdapters;

public class GraftFragmentToneCurveBindingImpl extends GraftFragmentToneCurveBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.previewView, 5);
        sViewsWithIds.put(R.id.curves_view, 6);
        sViewsWithIds.put(R.id.color_layout, 7);
        sViewsWithIds.put(R.id.iv_red, 8);
        sViewsWithIds.put(R.id.iv_green, 9);
        sViewsWithIds.put(R.id.iv_blue, 10);
        sViewsWithIds.put(R.id.tv_rgb, 11);
        sViewsWithIds.put(R.id.tv_red, 12);
        sViewsWithIds.put(R.id.tv_green, 13);
        sViewsWithIds.put(R.id.tv_blue, 14);
        sViewsWithIds.put(R.id.curves_reset, 15);
        sViewsWithIds.put(R.id.color_filter, 16);
        sViewsWithIds.put(R.id.curve_show, 17);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GraftFragmentToneCurveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 18 must cover the highest slot used, 17, plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    public GraftFragmentToneCurveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields; none are registered, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (com.ralsato.common_ui.selection.SelImageView) bindings[17]
                , (android.widget.ImageView) bindings[15]
                , (com.ralsato.photoedit.widget.curve.CurveView) bindings[6]
                , (com.ralsato.common_ui.card.CardImageView) bindings[10]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (com.ralsato.common_ui.card.CardImageView) bindings[9]
                , (com.ralsato.common_ui.card.CardImageView) bindings[8]
                , (com.ralsato.common_ui.card.CardImageView) bindings[1]
                , (com.ralsato.common_ui.previewImageView.PreviewImageView) bindings[5]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.view.View) bindings[2]
        );
        // These tags held the markers that placed the views in their slots; clearing them leaves
        // each view's tag free for other code.
        this.ivClose.setTag(null);
        this.ivConfirm.setTag(null);
        this.ivRgb.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.vBottom.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Schedules the first binding pass so the colors are applied without an explicit call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing because bit 0 is the only flag executeBindings reads, and
            // this replaces the all-ones starting value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the all-ones value held before the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable as accepted without storing it, since no field here holds a
        // variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // pending rebind flags; all bits set until the first bind
    public  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a rebind requested during this pass sets fresh
        // bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When bit 0 is clear these ids fall back to 0, but the block below is then skipped, so 0
        // is never passed to an adapter.
        final int androidxConstraintLayoutWidgetConstraintLayouts0 = (dirtyFlags & 0x1L) != 0 ? com.ralsato.material.R.color.main_bg_color_white : 0;
        final int textColor_vmText_text_select_color11 = (dirtyFlags & 0x1L) != 0 ? com.ralsato.material.R.color.text_select_color1 : 0;

        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindTintDark(this.ivClose, textColor_vmText_text_select_color11);
            DarkModeBindings.bindTintDark(this.ivConfirm, textColor_vmText_text_select_color11);
            // The constant true is passed on every full rebind, so this view's selected state is
            // reset whenever invalidateAll runs.
            BindingAdapters.bindRivSelected(this.ivRgb, true);
            DarkModeBindings.bindDarkBgColor(this.vBottom, androidxConstraintLayoutWidgetConstraintLayouts0);
        }
    }
}
