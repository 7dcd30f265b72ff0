/*
 * Concrete binding for the tutorials page. It maps a three-slot array with the root
 * ConstraintLayout in slot 0 and the two lists found by id. On each invalidation it passes one
 * white color id to DarkModeBindings for the root. It has no variables, observed fields or nested
 * bindings, so bit 0x1, set by invalidateAll, is its only dirty state.
 */
package com.ralsato.knockout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.knockout.R;

import app.darkmode.DarkModeBindings;

public class TutorialsPageBindingImpl extends TutorialsPageBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // rv_title takes slot 1 and rv_main slot 2, and the root uses slot 0, so mapBindings needs
        // 3 slots; the base constructor receives them in rv_main, rv_title order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_title, 1);
        sViewsWithIds.put(R.id.rv_main, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TutorialsPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TutorialsPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag the root carried from inflation, so the tag is free for other
        // uses.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the only bit this class uses and schedules executeBindings rather than
                // running it now.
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
        // The layout declares no variables, so any id is reported as set and nothing is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing observed, no field change can mark this binding dirty.
        return false;
    }




    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so an invalidation that arrives during
        // binding sets 0x1 again for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidXAppCompatDrawable0DarkBindingFalseViewGetContextGetResourcesIdColorMainBgColorWhite = 0;

        // Example: after invalidateAll the flags are 0x1, so the id is loaded and applied. A pass
        // with the flags at 0 leaves the id at 0 and skips the call.
        if ((dirtyFlags & 0x1L) != 0) {
            androidXAppCompatDrawable0DarkBindingFalseViewGetContextGetResourcesIdColorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
        }


        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.rootLayout, androidXAppCompatDrawable0DarkBindingFalseViewGetContextGetResourcesIdColorMainBgColorWhite);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
