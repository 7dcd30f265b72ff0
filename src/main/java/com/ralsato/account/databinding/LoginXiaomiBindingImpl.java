/*
 * Resolves the login_xiaomi view tree into the LoginXiaomiBinding fields, plus a root
 * ConstraintLayout kept only in this class. The constructor maps thirteen slots, passes twelve of
 * them to the superclass, clears the root's binding tag and marks the binding dirty. No view in
 * this layout receives a bound value, so executeBindings only clears the dirty flag and a rebind
 * pass changes nothing on screen.
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.account.R;

public class LoginXiaomiBindingImpl extends LoginXiaomiBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 12 are filled by view id. Slot 0 is absent because mapBindings finds the root
        // through its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.app_name, 2);
        sViewsWithIds.put(R.id.ll_one_key_login, 3);
        sViewsWithIds.put(R.id.bgas_iv_platform_logo, 4);
        sViewsWithIds.put(R.id.bgas_tv_fast_login, 5);
        sViewsWithIds.put(R.id.cb_user_agreement, 6);
        sViewsWithIds.put(R.id.tv_user_agreement, 7);
        sViewsWithIds.put(R.id.ll_other_login, 8);
        sViewsWithIds.put(R.id.phoneLayout, 9);
        sViewsWithIds.put(R.id.wxLayout, 10);
        sViewsWithIds.put(R.id.qqLayout, 11);
        sViewsWithIds.put(R.id.cv_xiaomi_tip, 12);
    }
    // bit 0 set: bindings have to be executed again
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LoginXiaomiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover indexes 0 to 12, with slot 12 taken by cvXiaomiTip.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public LoginXiaomiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (com.ralsato.common_ui.RadiusImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            );
        // The root is cast from slot 0 and kept only in this subclass, then its tag is cleared so
        // setTag stays free for app code.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, replacing the field's starting value of -1. hasPendingBindings
                // then reports true until executeBindings runs.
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
        // Ignores both arguments and returns true for every id, so no call affects any view.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing to bind, a pass only resets the flags, which turns hasPendingBindings false
        // until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
