/*
 * Concrete binding for layout_controller_top. The constructor collects the root and both stubs
 * through mapBindings, wraps each stub in a ViewStubProxy linked back to this binding, and then
 * marks the binding dirty. The layout has no variables, so executeBindings only clears the dirty
 * flag and forwards pending work to whichever stub bindings already exist.
 */
package com.ralsato.selnozo.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.selnozo.R;

public class LayoutControllerTopBindingImpl extends LayoutControllerTopBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each id its slot in the array mapBindings fills: slot 0 is the root, 1 the
        // background colour stub and 2 the clothing stub, which is why the constructor asks for 3
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background_color_stub, 1);
        sViewsWithIds.put(R.id.clothing_stub, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutControllerTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public LayoutControllerTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , new ViewStubProxy((ViewStub) bindings[1])
            , new ViewStubProxy((ViewStub) bindings[2])
            );
        // The proxies are linked to this binding before any stub can inflate.
        this.backgroundColorStub.setContainingBinding(this);
        this.clothingStub.setContainingBinding(this);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root; setRootTag then records this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 is the only one this binding uses. It replaces the all-ones default the
                // field held, and requestRebind then schedules executeBindings.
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Returns true for every id without storing anything.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // A proxy's binding stays null until its stub inflates, so only inflated stubs have their
        // pending bindings run.
        if (backgroundColorStub.getBinding() != null) {
            executeBindingsOn(backgroundColorStub.getBinding());
        }
        if (clothingStub.getBinding() != null) {
            executeBindingsOn(clothingStub.getBinding());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
