/*
 * Concrete binding for the photo restoration fragment. It maps nine view slots and applies
 * dark-mode colours when a full invalidation runs. The layout has no variables and no observed
 * fields, so the only dirty bit is 0x1, set by invalidateAll and cleared in executeBindings. That
 * pass tints the back and share icons, gives the root the white background and gives the spacer
 * view the gray background. The spacer is kept only in this class and is not exposed through the
 * abstract binding.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.ads.AdBannerView;
import com.ralsato.common_ui.photorestoration.PhotoRestorationView;
import com.ralsato.cutout.R;

import app.darkmode.DarkModeBindings;

public class FragmentPhotoRestorationBindingImpl extends FragmentPhotoRestorationBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The save, help, report, restoration and ad-banner views are found by id and placed in
        // slots 4 to 8. The root, spacer, back and share views fill slots 0 to 3, which gives 9
        // slots in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_save, 4);
        sViewsWithIds.put(R.id.iv_help_me, 5);
        sViewsWithIds.put(R.id.tv_report, 6);
        sViewsWithIds.put(R.id.restoration_view, 7);
        sViewsWithIds.put(R.id.ad_banner, 8);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * A view referenced only here, so that the gray background can be applied to it.
     */
    @NonNull
    public final View spacerView;
    // variables
    public long mDirtyFlags = -1L;

    public FragmentPhotoRestorationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentPhotoRestorationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.example.ads.AdBannerView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.ralsato.common_ui.photorestoration.PhotoRestorationView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // The four views used for binding have their tags cleared before the root tag is set to
        // this binding.
        this.ivBack.setTag(null);
        this.ivShare.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.spacerView = (android.view.View) bindings[1];
        this.spacerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses, so a full invalidation is the only
                // way to reapply the colours.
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
        // Reports any variable id as handled while storing nothing, because the layout has no
        // variables.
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
            // Snapshots the flags and clears them under the lock, so an invalidation that arrives
            // during the pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxMainBgColorGray = 0;
        int androidxDatabindingViewDataBindingSafeUnboxColor1 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxMainBgColorWhite = 0;

        if ((dirtyFlags & 0x1L) != 0) {



                // Each colour resource id passes through safeUnbox unchanged, so DarkModeBindings
                // receives the ids.
                androidxDatabindingViewDataBindingSafeUnboxMainBgColorGray = androidx.databinding.ViewDataBinding.safeUnbox(com.ralsato.material.R.color.main_bg_color_gray);
                androidxDatabindingViewDataBindingSafeUnboxColor1 = androidx.databinding.ViewDataBinding.safeUnbox(com.ralsato.material.R.color.text_select_color1);
                androidxDatabindingViewDataBindingSafeUnboxMainBgColorWhite = androidx.databinding.ViewDataBinding.safeUnbox(com.ralsato.material.R.color.main_bg_color_white);
        }
        if ((dirtyFlags & 0x1L) != 0) {

                // The back and share icons are tinted with text_select_color1, while the root and
                // spacer get the white and gray backgrounds.
                DarkModeBindings.bindTintDark(this.ivBack, androidxDatabindingViewDataBindingSafeUnboxColor1);
                DarkModeBindings.bindTintDark(this.ivShare, androidxDatabindingViewDataBindingSafeUnboxColor1);
                DarkModeBindings.bindDarkBgColor(this.rootLayout, androidxDatabindingViewDataBindingSafeUnboxMainBgColorWhite);
                DarkModeBindings.bindDarkBgColor(this.spacerView, androidxDatabindingViewDataBindingSafeUnboxMainBgColorGray);
        }
    }
}
