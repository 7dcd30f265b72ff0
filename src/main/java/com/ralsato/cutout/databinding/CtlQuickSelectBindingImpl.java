/*
 * Wires the quick-select control layout to its views and applies fixed dark-mode colors to them.
 * The two-argument constructor has mapBindings walk the root into an 11-slot array; the
 * three-argument constructor casts each slot, hands the views to CtlQuickSelectBinding, clears
 * their tags and calls invalidateAll. executeBindings is where the views change: when dirty bit
 * 0x1 is set it gives two containers background colors and three text views a text color. No
 * variable is stored and no observable field is tracked, so a pass happens only after
 * invalidateAll.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.darkmode.DarkModeBindings;

import com.ralsato.cutout.R;

public class CtlQuickSelectBindingImpl extends CtlQuickSelectBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 5 to 10 are views located by id alone; 10 is the highest index used, which is
        // why mapBindings is asked for 11 slots.
        sViewsWithIds.put(R.id.cl_isb, 5);
        sViewsWithIds.put(R.id.isb_remove_white_edge, 6);
        sViewsWithIds.put(R.id.isb_bg_transparency, 7);
        sViewsWithIds.put(R.id.isb_size, 8);
        sViewsWithIds.put(R.id.tv_erase, 9);
        sViewsWithIds.put(R.id.tv_recover, 10);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CtlQuickSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The three-argument constructor casts slots by fixed index, so the indices here and in
        // sViewsWithIds must stay in step with the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public CtlQuickSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[7]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[6]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[8]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[9]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Data binding locates views by tag while mapping; once they are held in fields the tags
        // are reset to null.
        this.layoutFour.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBgAlpha.setTag(null);
        this.tvRwe.setTag(null);
        this.tvSize.setTag(null);
        setRootTag(root);
        // No variable ever marks a bit, so this first invalidation is what gets the colors applied
        // at all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing; 0x1 is the only bit executeBindings tests, so nothing else
        // needs keeping.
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
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable field ever reports a change here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a flag set during the view updates below
            // triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int curDrakmodeBgRes=0;
        int curDrakmodeBgRes1=0;
        int curDrakmodeTextColor=0;
        // Both blocks test the same bit: with flags 0x1 all five views get a color, with flags 0
        // nothing is touched.
        if ((dirtyFlags & 0x1L) != 0) {

                curDrakmodeBgRes1 = R.color.cutout_translucent_bg_color;
                curDrakmodeBgRes = com.ralsato.material.R.color.main_bg_color_white;
                curDrakmodeTextColor = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            DarkModeBindings.bindDarkBgColor(this.layoutFour, curDrakmodeBgRes);
            DarkModeBindings.bindDarkBgColor(this.mboundView0, curDrakmodeBgRes1);
            DarkModeBindings.bindDarkTextColor(this.tvBgAlpha, curDrakmodeTextColor);
            DarkModeBindings.bindDarkTextColor(this.tvRwe, curDrakmodeTextColor);
            DarkModeBindings.bindDarkTextColor(this.tvSize, curDrakmodeTextColor);
        }
    }
    // pending rebind flags; all bits set until the first executeBindings
    public long mDirtyFlags = 0xffffffffffffffffL;
}
