/*
 * Concrete binding for the report screen: it finds the five views of the layout, keeps them, and
 * on each rebind pushes fixed dark-mode colors onto them through DarkModeBindings. Its only state
 * is the dirty bit in mDirtyFlags. The constructor and invalidateAll set it and request a rebind,
 * and executeBindings takes and clears it under the lock before it applies the colors. The layout
 * has no variables and no observed fields, so only invalidateAll turns the bit back on.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.material.R;

import app.darkmode.DarkModeBindings;

public class ActivityReportBindingImpl extends ActivityReportBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings finds all five views through the binding tags that the
        // layout puts on views with expressions.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView contentText;

    public ActivityReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the size of the bindings array: slot 0 is the root, 1 the back icon, 2 the
        // content text, 3 the title and 4 the subtitle, and the next constructor unpacks the slots
        // by those indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the lookup tags once the views are mapped, so the views no longer carry them.
        this.ivBack.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (android.widget.TextView) bindings[2];
        this.contentText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Links the root view to this binding, so a later bind call on the same view returns this
        // instance.
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so the colors are applied on the first pass
        // even though nothing else ever changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with bit 0x1 alone, the only bit
                // executeBindings tests.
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
        // Reports any variable as accepted without storing it; executeBindings reads no variable.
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
            // Copies and zeroes the flags inside the lock, so an invalidateAll that arrives after
            // the copy is kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Skipped whenever the flags were zero, for example on a second executeBindings with no
        // invalidateAll in between.
        if ((dirtyFlags & 0x1L) != 0) {
            // The color ids come from com.ralsato.material.R, not this module's R. The back icon
            // and the three texts all use text_select_color1, and the root uses
            // main_bg_color_white as its background.
            DarkModeBindings.bindTintDark(this.ivBack, R.color.text_select_color1
            );
            DarkModeBindings.bindDarkBgColor(this.rootLayout, R.color.main_bg_color_white
            );
            DarkModeBindings.bindDarkTextColor(this.contentText, R.color.text_select_color1
            );
            DarkModeBindings.bindDarkTextColor(this.titleText, R.color.text_select_color1
            );
            DarkModeBindings.bindDarkTextColor(this.subtitleText, R.color.text_select_color1
            );
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
