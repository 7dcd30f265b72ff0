/*
 * Concrete binding for the style layout. The constructor maps ten views (the root plus nine ids),
 * wraps the seven stubs in ViewStubProxy objects tied back to this binding, and sets the flags for
 * a first pass. mDirtyFlags uses two bits. Bit 0x2 is set by invalidateAll and drives the
 * DarkModeBindings.bindDarkBgColor call on the style container. Bit 0x1 is set when local field 0
 * reports darkModeProperty. executeBindings snapshots and clears the flags under the lock, applies
 * the background when 0x2 is set, then gives every stub that has inflated its own binding pass.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.DelegateObserver;

import app.darkmode.DarkModeBindings;

public class GraftInputStyleBindingImpl extends GraftInputStyleBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, which is the style container itself. The nine ids fill slots 1 to 9,
        // hence the 10 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.style_indicator, 1);
        sViewsWithIds.put(R.id.childToolLayout, 2);
        sViewsWithIds.put(R.id.graft_text_format_sub, 3);
        sViewsWithIds.put(R.id.graft_text_color_effects, 4);
        sViewsWithIds.put(R.id.graft_text_3d_sub, 5);
        sViewsWithIds.put(R.id.graft_text_stroke_sub, 6);
        sViewsWithIds.put(R.id.graft_text_shadow_sub, 7);
        sViewsWithIds.put(R.id.graft_text_background_sub, 8);
        sViewsWithIds.put(R.id.graft_text_path_sub, 9);
    }

    public GraftInputStyleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public GraftInputStyleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable-field slot, local field 0, which onFieldChange maps to the
        // delegate. Stubs are passed in the parent's parameter order, not slot order: slot 5
        // (graft_text_3d_sub) comes first and slot 8 (graft_text_background_sub) second.
        // Renumbering sViewsWithIds without updating this list would hand fields the wrong stubs.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[2]
            , (ConstraintLayout) bindings[0]
            , new ViewStubProxy((ViewStub) bindings[5])
            , new ViewStubProxy((ViewStub) bindings[8])
            , new ViewStubProxy((ViewStub) bindings[4])
            , new ViewStubProxy((ViewStub) bindings[3])
            , new ViewStubProxy((ViewStub) bindings[9])
            , new ViewStubProxy((ViewStub) bindings[7])
            , new ViewStubProxy((ViewStub) bindings[6])
            , (MagicIndicator) bindings[1]
            );
        // Here the root is itself a bound field, so its tag is cleared through styleContainer.
        this.styleContainer.setTag(null);
        // Each proxy uses its containing binding when its stub inflates, to bind the new view with
        // the same component. Every proxy gets one here, before any stub can inflate.
        this.text3dStub.setContainingBinding(this);
        this.textBackgroundStub.setContainingBinding(this);
        this.textColorEffectsStub.setContainingBinding(this);
        this.textFormatStub.setContainingBinding(this);
        this.textPathStub.setContainingBinding(this);
        this.textShadowStub.setContainingBinding(this);
        this.textStrokeStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2 and drops a pending 0x1. The background step checks for 0x2.
                mDirtyFlags = 0x2L;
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
        // Any id other than the delegate's returns false, telling the caller this layout has no
        // such variable.
        if (BR.delegate == variableId) {
            setDelegate((DelegateObserver) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDelegate(@Nullable DelegateObserver Delegate) {
        this.mDelegate = Delegate;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the slot reserved by the constructor's count of 1. Any other id is not
        // tracked, so false is returned.
        switch (localFieldId) {
            case 0 :
                return onChangeDelegate((DelegateObserver) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDelegate(DelegateObserver Delegate, int fieldId) {
        // Only darkModeProperty marks the binding dirty. Returning true lets ViewDataBinding
        // schedule a rebind, while other property changes return false and schedule nothing.
        if (fieldId == BR.darkModeProperty) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // A single locked read-and-clear keeps flags raised during this pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxAppcompatColorMainBgColorWhite = 0;

        androidxAppcompatColorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;

        // Right after construction the flags are 0x2, so the background is applied. A delegate
        // change alone leaves 0x1, which skips this call.
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.styleContainer, androidxAppcompatColorMainBgColorWhite);
        }
        // only stubs that have been inflated carry a binding
        if (text3dStub.getBinding() != null) {
            executeBindingsOn(text3dStub.getBinding());
        }
        if (textBackgroundStub.getBinding() != null) {
            executeBindingsOn(textBackgroundStub.getBinding());
        }
        if (textColorEffectsStub.getBinding() != null) {
            executeBindingsOn(textColorEffectsStub.getBinding());
        }
        if (textFormatStub.getBinding() != null) {
            executeBindingsOn(textFormatStub.getBinding());
        }
        if (textPathStub.getBinding() != null) {
            executeBindingsOn(textPathStub.getBinding());
        }
        if (textShadowStub.getBinding() != null) {
            executeBindingsOn(textShadowStub.getBinding());
        }
        if (textStrokeStub.getBinding() != null) {
            executeBindingsOn(textStrokeStub.getBinding());
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): delegate
        flag 1 (0x2L): null
    flag mapping end*/
}
