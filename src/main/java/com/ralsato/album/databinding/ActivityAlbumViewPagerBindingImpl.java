/*
 * Concrete binding for activity_album_view_pager that also applies two dark-mode color bindings.
 * The id map lists slots 2 to 5 only; mapBindings fills slots 0 and 1, clTop and ivBack, without
 * it, and clTop, from slot 0, doubles as the root. On a full rebind, executeBindings gives clTop a
 * background color and ivBack a tint through DarkModeBindings.
 */
package com.ralsato.album.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.example.ads.AdBannerView;
import com.ralsato.album.R;
import com.ralsato.common_ui.magicindicator.MagicIndicator;

import app.darkmode.DarkModeBindings;

public class ActivityAlbumViewPagerBindingImpl extends ActivityAlbumViewPagerBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.foreground_background_selector, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.album_fragment_id, 4);
        sViewsWithIds.put(R.id.ad_banner, 5);
    }

    public ActivityAlbumViewPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ActivityAlbumViewPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AdBannerView) bindings[5], (FrameLayout) bindings[4],
                (ConstraintLayout) bindings[0], (MagicIndicator) bindings[2], (ImageView) bindings[1],
                (ViewPager2) bindings[3]);
        // Clears the tags mapBindings used to find these two views, now that the views are held in
        // fields.
        this.clTop.setTag(null);
        this.ivBack.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        int bgColorRes;
        int tintColorRes;
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and reset under the lock, so an invalidateAll arriving afterwards
            // sets them again for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 0 is tested and invalidateAll sets it, so after construction the first pass
        // applies both colors and a later pass with no invalidation does nothing.
        long rebindAll = dirtyFlags & 1L;
        if (rebindAll != 0) {
            bgColorRes = com.ralsato.material.R.color.pager_material_bg_color_white;
            tintColorRes = com.ralsato.material.R.color.text_select_color1;
        } else {
            // These zero values are never used, since the second check repeats the same condition.
            bgColorRes = 0;
            tintColorRes = 0;
        }
        if (rebindAll != 0) {
            DarkModeBindings.bindDarkBgColor(this.clTop, bgColorRes);
            DarkModeBindings.bindTintDark(this.ivBack, tintColorRes);
        }
    }
}
