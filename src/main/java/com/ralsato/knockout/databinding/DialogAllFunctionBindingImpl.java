/*
 * Binds the all-function dialog layout's views and applies dark-mode styling to three of them. The
 * constructor maps the inflated hierarchy into a five-slot array, hands slots 2 to 4 to the parent
 * binding and keeps slots 0 and 1 itself. It then calls invalidateAll to set the single dirty bit
 * and request a rebind. executeBindings later consumes that bit and passes fixed resource ids to
 * DarkModeBindings; no variables or observable fields feed it, so the styling runs once per
 * invalidation.
 */
package com.ralsato.knockout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

import app.darkmode.DarkModeBindings;

public class DialogAllFunctionBindingImpl extends DialogAllFunctionBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Only the RecyclerView is located by id, into slot 4; slots 0 to 3 are the views the
        // layout marks for binding, which mapBindings places by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_cutout, 4);
    }
    // views
    @NonNull
    public final com.ralsato.common_ui.DarkCompatFrameLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    public DialogAllFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root frame, 1 inner LinearLayout, 2 plain view, 3 title text, 4
        // RecyclerView, as the casts in the next constructor read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludedLayouts, sViewsWithIds));
    }
    public DialogAllFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (com.ralsato.common_ui.DarkCompatFrameLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views, so no
        // binding tag stays on them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvAllFunction.setTag(null);
        this.view.setTag(null);
        setRootTag(root);
        // Schedules the first rebind so the dark-mode styles are applied after construction.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so an invalidateAll that arrives
            // during this pass sets a fresh bit and triggers another pass instead of being lost.
            // Example: flags 0x1 become local 1 and field 0; 1 & 0x1 is non-zero, so all three
            // styles apply, and a later call with the field still 0 does nothing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxIntR5groundRes0 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIntR6groundRes = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIntR6groundResTextSelectColor1 = 0;
        if ((dirtyFlags & 0x1L) != 0) {

                    // read R.drawable.search_bg_white_top_round
                    androidxDatabindingViewDataBindingSafeUnboxIntR5groundRes0 = R.drawable.search_bg_white_top_round;
                    // read R.drawable.bottom_dialog_bar
                    androidxDatabindingViewDataBindingSafeUnboxIntR6groundRes = R.drawable.bottom_dialog_bar;

                    // read com.ralsato.material.R.color.text_select_color1
                    androidxDatabindingViewDataBindingSafeUnboxIntR6groundResTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
        }
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {

            DarkModeBindings.bindDarkBgDrawable(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxIntR5groundRes0);
            DarkModeBindings.bindDarkTextColor(this.tvAllFunction, androidxDatabindingViewDataBindingSafeUnboxIntR6groundResTextSelectColor1);
            DarkModeBindings.bindDarkBgDrawable(this.view, androidxDatabindingViewDataBindingSafeUnboxIntR6groundRes);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
