/*
 * Paints the background of the base edit layout's root LinearLayout through DarkModeBindings,
 * using the material module's main_bg_color_white. The constructor maps the single view and then
 * calls invalidateAll, which sets dirty bit 0 and asks for a rebind. executeBindings later reads
 * and clears the dirty mask under this object's lock, and applies the color only when that bit is
 * set. No variables or observable fields feed the binding, so the same color resource is applied
 * on every pass.
 */
package com.ralbenex.editvideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.material.R;

import app.darkmode.DarkModeBindings;

public class ActivityEditVideoBaseBindingImpl extends ActivityEditVideoBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ActivityEditVideoBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough: index 0 is the root LinearLayout, and with both tables null there
        // are no includes or id lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ActivityEditVideoBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        this.baseVideoEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use; setting it replaces the initial all-ones mask
                // with a single pending rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask counts as pending, including the all-ones start value before the
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout, so this stores nothing and reports true for
        // any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means an invalidateAll that runs after this
            // point sets bit 0 again for the next pass rather than being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBgColorWhite = 0;
        // With the mask copied as 0x1, the color id is picked here and applied below; a mask of 0
        // leaves the background untouched.
        if ((dirtyFlags & 0x1L) != 0) {
                mainBgColorWhite = R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.baseVideoEdit, mainBgColorWhite);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
