/*
 * Binds the account screen layout. mapBindings walks the inflated root once and fills a 29-slot
 * array whose indices come from the static tables. The second constructor casts each slot into the
 * matching field of UserInfoLayoutBinding. The layout has no variables or expressions, so the
 * dirty-flag methods only track whether a first pass is pending, and executeBindings just clears
 * the flag and runs the toolbar child's pending bindings.
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

/**
 * Binds user_info_layout: the toolbar include and the rows and texts of the account screen, found by id (no binding expressions).
 */
public class UserInfoLayoutBindingImpl extends UserInfoLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 29 slots are: 0 the root, 1 the toolbar include, 2 to 18 the seventeen LinearLayout
        // rows, and 19 to 28 the ten TextViews. That gives 1 + 1 + 17 + 10 = 29, the same count
        // passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_layout"}
            , new int[] {1}
            , new int[] {R.layout.toolbar_layout});
        // Each put ties a view id to its slot. If a slot is renumbered here, the constructor's
        // argument list must change to match, or a cast lands on the wrong view or fails.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_bind_hw, 2);
        sViewsWithIds.put(R.id.ll_bind_qq, 3);
        sViewsWithIds.put(R.id.ll_bind_wx, 4);
        sViewsWithIds.put(R.id.ll_bind_xm, 5);
        sViewsWithIds.put(R.id.ll_clearCache, 6);
        sViewsWithIds.put(R.id.ll_code, 7);
        sViewsWithIds.put(R.id.ll_fun_type, 8);
        sViewsWithIds.put(R.id.ll_group, 9);
        sViewsWithIds.put(R.id.ll_info_share, 10);
        sViewsWithIds.put(R.id.ll_logout, 11);
        sViewsWithIds.put(R.id.ll_personal_info_collect, 12);
        sViewsWithIds.put(R.id.ll_push_setting, 13);
        sViewsWithIds.put(R.id.ll_reset_head, 14);
        sViewsWithIds.put(R.id.ll_reset_name, 15);
        sViewsWithIds.put(R.id.ll_reset_phone, 16);
        sViewsWithIds.put(R.id.ll_reset_psd, 17);
        sViewsWithIds.put(R.id.ll_signOut, 18);
        sViewsWithIds.put(R.id.tv_cacheSize, 19);
        sViewsWithIds.put(R.id.tv_fun_type, 20);
        sViewsWithIds.put(R.id.tv_hw_status, 21);
        sViewsWithIds.put(R.id.tv_loginOut, 22);
        sViewsWithIds.put(R.id.tv_nickname, 23);
        sViewsWithIds.put(R.id.tv_phone, 24);
        sViewsWithIds.put(R.id.tv_phone_status, 25);
        sViewsWithIds.put(R.id.tv_qq_status, 26);
        sViewsWithIds.put(R.id.tv_wx_status, 27);
        sViewsWithIds.put(R.id.tv_xm_status, 28);
    }

    public UserInfoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the slot array and hands it to the array constructor. The 29 here must equal the
        // IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    public UserInfoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow slot order exactly. bindings[0] is cast to ConstraintLayout, so the
        // layout's root must be one, and bindings[1] is the ToolbarLayoutBinding created for the
        // include.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsato.account.databinding.ToolbarLayoutBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            );
        ((View) bindings[0]).setTag(null);
        setContainedBinding((ViewDataBinding) bindings[1]);
        setRootTag(root);
        // Replaces the all-ones initial flag with 0x1 and requests a rebind; that first pass only
        // refreshes the toolbar.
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
            // After construction the flag is only ever 0 or 0x1, so any nonzero value means a pass
            // is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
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
        // Runs the included toolbar binding's pending bindings in the same pass as this one.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
