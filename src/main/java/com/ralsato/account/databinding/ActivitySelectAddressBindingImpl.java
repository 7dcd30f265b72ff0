/*
 * Binds the select-address layout's views and applies dark-mode tint, text colour and background
 * colour to them. The two-argument constructor maps the root's view tree into a six-slot array and
 * hands it to the array constructor. That constructor passes the views to the superclass and ends
 * with invalidateAll, which sets the single dirty bit and requests a rebind. executeBindings later
 * reads and clears that bit under the lock. When bit 0x1 was set, it pushes colour resource ids
 * through DarkModeBindings.
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

import app.darkmode.DarkModeBindings;

public class ActivitySelectAddressBindingImpl extends ActivitySelectAddressBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array, so mapBindings finds these
        // three views by id rather than by a binding tag.
        sViewsWithIds.put(R.id.rv_main, 3);
        sViewsWithIds.put(R.id.iv_main, 4);
        sViewsWithIds.put(R.id.tv_index, 5);
    }
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView2;

    public ActivitySelectAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length, covering slots 0 to 5, the highest being tv_index at slot 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivitySelectAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (com.ralsato.account.activity.addressview.search.CharIndexView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Bound views carry a layout tag that mapBindings reads, and it is cleared once the view
        // sits in the array.
        this.backButton.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rootLayout.setTag(null);
        // setRootTag ties the root view to this binding, so a later lookup on the same root can
        // find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit exists because every expression here is a constant colour
                // resource. Setting it makes the next executeBindings reapply all three colours.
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
            // The flags are copied and zeroed inside the lock, so an invalidateAll made after this
            // point is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBgColorWhite = 0;
        int textSelectColor1 = 0;
        if ((dirtyFlags & 0x1L) != 0) {
            // These are resource ids, not resolved colour values, and DarkModeBindings receives
            // the id.
            mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            textSelectColor1 = com.ralsato.material.R.color.text_select_color1;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // darkMode
            DarkModeBindings.bindTintDark(this.backButton, textSelectColor1);
            // darkMode
            DarkModeBindings.bindDarkTextColor(this.mboundView2, textSelectColor1);
            // darkMode
            DarkModeBindings.bindDarkBgColor(this.rootLayout, mainBgColorWhite);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
