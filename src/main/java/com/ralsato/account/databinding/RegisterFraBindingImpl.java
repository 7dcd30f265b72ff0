/*
 * Concrete binding for register_fra. It maps the inflated tree into a seven-slot array, hands the
 * slots to the base constructor, and on each pass applies dark-mode text and background color
 * resources through DarkModeBindings. There are no variables or observed fields, so the single
 * dirty bit 0x1 set by invalidateAll is the only trigger for executeBindings. That pass runs once
 * after construction and again after any later invalidateAll.
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

import app.darkmode.DarkModeBindings;

public class RegisterFraBindingImpl extends RegisterFraBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are found by resource id; tv_login lands in slot 6,
        // while slots 0 to 5 are located through tags in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_login, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public RegisterFraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: root 0, tvCountryCode 1, etName 2, etCode 3, tvCode 4, etPsd 5,
        // tvLogin 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public RegisterFraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the binding tags that mapBindings read. tvLogin was found by id rather than by
        // tag, so it is skipped.
        this.etCode.setTag(null);
        this.etName.setTag(null);
        this.etPsd.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCode.setTag(null);
        this.tvCountryCode.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first pass, so colors are applied without callers
        // asking.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags under the lock means an invalidateAll arriving during the
        // pass sets them again for the next one instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textColor = 0;
        int bgColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            textColor = com.ralsato.material.R.color.text_select_color1;
            bgColor = com.ralsato.material.R.color.main_bg_color_white;
        }
        // Only the six tag-located views are colored; tvLogin is not.
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkTextColor(this.etCode, textColor);
            DarkModeBindings.bindDarkTextColor(this.etName, textColor);
            DarkModeBindings.bindDarkTextColor(this.etPsd, textColor);
            DarkModeBindings.bindDarkBgColor(this.mboundView0, bgColor);
            DarkModeBindings.bindDarkTextColor(this.tvCode, textColor);
            DarkModeBindings.bindDarkTextColor(this.tvCountryCode, textColor);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
