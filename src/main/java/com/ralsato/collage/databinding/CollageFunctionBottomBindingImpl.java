/*
 * Binds the collage bottom bar: a constraint-layout wrapper, a cancel image, a confirm image and a
 * title text, taken from the four slots that mapBindings fills from the root view. The constructor
 * clears the views' tags, stores this binding on the root and calls invalidateAll, which marks bit
 * 0x1 dirty and requests a rebind. executeBindings then takes and clears the flags under the lock.
 * While bit 0x1 is set, it passes the text_select_color1 color resource to DarkModeBindings for
 * the tint of both images and for the title's text color.
 */
package com.ralsato.collage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.material.R;

import app.darkmode.DarkModeBindings;

public class CollageFunctionBottomBindingImpl extends CollageFunctionBottomBinding  {

    /**
     * Both tables are null, so mapBindings fills all four slots from the layout's binding tags
     * alone.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public CollageFunctionBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public CollageFunctionBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find these views, so the tags do not
        // stay on the views afterwards.
        this.bottomWrapperLayout.setTag(null);
        this.cancelChangesImage.setTag(null);
        this.confirmImage.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x1 is the only flag this binding has; it also
                // replaces the all-ones start value set by the field initializer.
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
            // Copies and then zeroes the flags in one locked step, so a flag raised while the
            // views are being updated stays set for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int andJavaLangIntegerTextSelectColor10 = 0;

        if ((dirtyFlags & 0x1L) != 0) {



                // read @color/text_select_color1
                andJavaLangIntegerTextSelectColor10 = R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            DarkModeBindings.bindTintDark(this.cancelChangesImage, andJavaLangIntegerTextSelectColor10);
            DarkModeBindings.bindTintDark(this.confirmImage, andJavaLangIntegerTextSelectColor10);
            DarkModeBindings.bindDarkTextColor(this.titleText, andJavaLangIntegerTextSelectColor10);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
