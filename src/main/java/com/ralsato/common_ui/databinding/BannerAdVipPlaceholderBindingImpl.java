/*
 * Concrete binding for banner_ad_vip_placeholder with no variables. A static id map sends four
 * child views to array slots, and the root ConstraintLayout is kept in its own field. The only
 * state is a dirty flag that executeBindings clears and invalidateAll sets.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;

public class BannerAdVipPlaceholderBindingImpl extends BannerAdVipPlaceholderBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots in the array from mapBindings. For example, R.id.tv_subscribe goes to
     * slot 2, which the constructor casts to AutoFitTextView for tvSubscribe.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout constraintLayout;

    static {
        viewIdMap.put(R.id.iv_vip_flag, 1);
        viewIdMap.put(R.id.tv_subscribe, 2);
        viewIdMap.put(R.id.tv_subscribe_content_one, 3);
        viewIdMap.put(R.id.tv_subscribe_content_two, 4);
    }

    public BannerAdVipPlaceholderBindingImpl(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // Asks for 5 slots: slot 0 is the root and slots 1 to 4 come from viewIdMap, so this count
        // must grow with the map.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, BannerAdVipPlaceholderBindingImpl.includedLayouts, BannerAdVipPlaceholderBindingImpl.viewIdMap));
    }

    public BannerAdVipPlaceholderBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, 0, (ImageView) array[1], (AutoFitTextView) array[2],
                (AutoFitTextView) array[3], (AutoFitTextView) array[4]);
        // The root is not in viewIdMap, so it lands in slot 0. Its binding tag is cleared before
        // setRootTag links this binding to it.
        constraintLayout = (ConstraintLayout) array[0];
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending, including the initial -1.
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        return true;
    }
}
