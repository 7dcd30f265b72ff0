/*
 * Implements the fuse control binding: it locates the layout's views by id, fills the base class's
 * view fields and keeps the root ConstraintLayout in its own field. A single dirty bit, 0x1,
 * drives rebinding. The constructor sets that bit through invalidateAll, and the next
 * executeBindings pass applies a background colour resource to the root through DarkModeBindings.
 * No observables or variables exist, so only invalidateAll sets the bit.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.graft.R;

import app.darkmode.DarkModeBindings;

public class GraftCtlFuseBindingImpl extends GraftCtlFuseBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 holds the root, so this
        // table uses slots 1 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_tw_fuse_if_apply, 1);
        sViewsWithIds.put(R.id.tw_fuse_if_apply, 2);
        sViewsWithIds.put(R.id.textViewFuse, 3);
        sViewsWithIds.put(R.id.textView2, 4);
        sViewsWithIds.put(R.id.isb_graft_fuse_exposure, 5);
        sViewsWithIds.put(R.id.textView3, 6);
        sViewsWithIds.put(R.id.isb_graft_fuse_tone, 7);
        sViewsWithIds.put(R.id.textView4, 8);
        sViewsWithIds.put(R.id.isb_graft_fuse_edge, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GraftCtlFuseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree and fills a 10-element array: index 0 for the root plus
        // indices 1 to 9 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public GraftCtlFuseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 reserves no observable slots. The casts follow the index table;
        // for example, index 9 (isb_graft_fuse_edge) becomes isbGraftFuseEdge.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[9]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[5]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (com.ralsato.common_ui.switchbtn.TextSwitch) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's view tag so it no longer carries the marker that was used while
        // mapping.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view finds it instead
        // of mapping again.
        setRootTag(root);
        // Runs after the field initializers, so the all-ones starting value of mDirtyFlags is
        // replaced by 0x1 before any pass executes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the same lock that executeBindings uses to read the flags;
                // requestRebind then schedules the pass rather than running it here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored and every id reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots reserved, no field change is handled; returning false means no
        // rebind is requested.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags as one step, so a bit set during this pass survives for the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int rootLayoutBgColor = 0;
        // Only the full-invalidation bit selects the colour; with flags of 0 the pass applies
        // nothing.
        if ((dirtyFlags & 0x1L) != 0) {

                rootLayoutBgColor = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Passes the colour resource id, not a resolved colour value, and leaves its handling
            // to DarkModeBindings.
            DarkModeBindings.bindDarkBgColor(this.rootLayout, rootLayoutBgColor);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
