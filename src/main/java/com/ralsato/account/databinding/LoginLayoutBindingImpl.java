/*
 * Resolves the login_layout view tree into the fields of LoginLayoutBinding and applies fixed
 * dark-mode resource ids to three of them. The constructor maps the tree into a seven-slot array,
 * hands the slots to the superclass, clears the binding tags and calls invalidateAll.
 * invalidateAll sets bit 0 of mDirtyFlags and asks for a rebind. executeBindings later consumes
 * that bit and passes ivBack, llTb and rootLayout to DarkModeBindings with color ids from the
 * material module.
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.account.R;

import app.darkmode.DarkModeBindings;

public class LoginLayoutBindingImpl extends LoginLayoutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id go to the array slot given here. For example, the view with id tb_main
        // lands in bindings[3], which the constructor casts to SlidingScaleTabLayout for tbMain.
        // Slots 0 to 2 are not listed because mapBindings finds those views by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tb_main, 3);
        sViewsWithIds.put(R.id.vp_main, 4);
        sViewsWithIds.put(R.id.loginGroup, 5);
        sViewsWithIds.put(R.id.id_content, 6);
    }
    // bit 0 set: bindings have to be executed again
    public long mDirtyFlags = -1L;

    public LoginLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 must exceed the highest slot used, which is 6 for idContent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public LoginLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.flyco.tablayout.SlidingScaleTabLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        // mapBindings located these three views through their tags, so clearing the tags
        // afterwards leaves setTag free for app code.
        this.ivBack.setTag(null);
        this.llTb.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, which replaces the field's starting value of -1.
                // hasPendingBindings therefore reports true until a pass runs.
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
        // Ignores both arguments and reports true for every id, so no call changes any view.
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
        // Snapshot and reset happen under the lock. An invalidateAll that races with this pass
        // therefore sets bit 0 again and schedules a fresh pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int android_attr_textColor = 0;
        int darkmode_id_bg_1x = 0;

        // After construction the flags are 1, so rootLayout and llTb get the main_bg_color_white
        // id and ivBack gets text_select_color1. On a pass with clean flags both ids stay 0 and
        // the calls below are skipped.
        if ((dirtyFlags & 0x1L) != 0) {
            darkmode_id_bg_1x = com.ralsato.material.R.color.main_bg_color_white;
            android_attr_textColor = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindTintDark(this.ivBack, android_attr_textColor);
            DarkModeBindings.bindDarkBgColor(this.llTb, darkmode_id_bg_1x);
            DarkModeBindings.bindDarkBgColor(this.rootLayout, darkmode_id_bg_1x);
        }
    }
}
