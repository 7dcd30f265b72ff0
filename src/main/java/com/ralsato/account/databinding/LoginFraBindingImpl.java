/*
 * Supplies the concrete binding for login_fra. Unlike the item bindings, its binding pass changes
 * views. When bit 0 of mDirtyFlags is set, executeBindings passes two color resource ids from the
 * material module to DarkModeBindings. The calls cover the two EditTexts, the country code and SMS
 * TextViews, the root NestedScrollView and the inner LinearLayout. Construction fills a 17-slot
 * array, assigns the parent and local fields, clears the tags of the six colored views and calls
 * invalidateAll, so the first pass colors them. Only invalidateAll and the initial -1 set bit 0.
 */
package com.ralsato.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;

import app.darkmode.DarkModeBindings;

public class LoginFraBindingImpl extends LoginFraBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 6 to 16 are found by id here. Slots 0 to 5 are absent from this table; they
        // are the six views colored in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_show, 6);
        sViewsWithIds.put(R.id.tv_forgot, 7);
        sViewsWithIds.put(R.id.tv_login, 8);
        sViewsWithIds.put(R.id.cb_read_privacy, 9);
        sViewsWithIds.put(R.id.tv_login_info, 10);
        sViewsWithIds.put(R.id.ll_other_login, 11);
        sViewsWithIds.put(R.id.ll_xm, 12);
        sViewsWithIds.put(R.id.ll_oppo, 13);
        sViewsWithIds.put(R.id.ll_hw, 14);
        sViewsWithIds.put(R.id.ll_wx, 15);
        sViewsWithIds.put(R.id.ll_qq, 16);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView rootScrollView;
    @NonNull
    public final android.widget.LinearLayout contentLayout;

    public LoginFraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 17 covers slots 0 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public LoginFraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is tracked, which matches onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            );
        // These calls run after super so the fields are already assigned. Together with
        // rootScrollView and contentLayout, exactly the six colored views have their tags cleared.
        this.etName.setTag(null);
        this.etPsd.setTag(null);
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.tvCountryCode.setTag(null);
        this.tvSms.setTag(null);
        // Records this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Sets bit 0 and schedules the first pass. Without this call, the colors stay unset until
        // something else calls invalidateAll.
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
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. An invalidateAll that arrives after this
        // point sets bit 0 again and requests another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0 matters. Both the initial -1 and the 0x1 from invalidateAll give pendingAll =
        // 1. A pass that runs with flags at 0 gives 0 and changes no view.
        long pendingAll = dirtyFlags & 0x1L;
        int mainBgColorWhite;
        int textSelectColor1;

        // color resource ids, resolved by the dark mode helpers
        if (pendingAll != 0) {
            mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            textSelectColor1 = com.ralsato.material.R.color.text_select_color1;
        } else {
            // These zero ids are never passed on, because the calls below run only under the same
            // condition.
            mainBgColorWhite = 0;
            textSelectColor1 = 0;
        }
        if (pendingAll != 0) {
            // Text colors use textSelectColor1. The helpers receive resource ids, not resolved
            // color values.
            DarkModeBindings.bindDarkTextColor(this.etName, textSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.etPsd, textSelectColor1);
            // Backgrounds of both the scroll root and the inner content layout use
            // mainBgColorWhite.
            DarkModeBindings.bindDarkBgColor(this.rootScrollView, mainBgColorWhite);
            DarkModeBindings.bindDarkBgColor(this.contentLayout, mainBgColorWhite);
            DarkModeBindings.bindDarkTextColor(this.tvCountryCode, textSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.tvSms, textSelectColor1);
        }
    }
}
