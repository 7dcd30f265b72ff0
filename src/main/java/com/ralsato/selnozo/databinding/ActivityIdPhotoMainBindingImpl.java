/*
 * Concrete binding for activity_id_photo_main: it maps the inflated hierarchy into an eleven-slot
 * array, passes slots 2 to 10 to the parent constructor and keeps slot 0, the root
 * ConstraintLayout, and slot 1, a background view. No variables or observable fields take part;
 * the only binding sets both views' background through DarkModeBindings with the id_photo_main_bg
 * color resource. invalidateAll sets bit 0x1 and requests a rebind, and executeBindings takes and
 * clears the flags under the same lock, then applies the color when that bit was set.
 */
package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.selnozo.R;

import app.darkmode.DarkModeBindings;

public class ActivityIdPhotoMainBindingImpl extends ActivityIdPhotoMainBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to array slots 2 to 10; slots 0 and 1 are found by mapBindings from their
        // binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_bg, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_id_photo_library, 5);
        sViewsWithIds.put(R.id.bottom_id_photo_type, 6);
        sViewsWithIds.put(R.id.top_id_photo_type, 7);
        sViewsWithIds.put(R.id.tv_popular_size, 8);
        sViewsWithIds.put(R.id.iv_pro_id, 9);
        sViewsWithIds.put(R.id.contents, 10);
    }
    /**
     * Starts with all bits set, so a pass is pending from construction; invalidateAll then narrows
     * it to 0x1.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.view.View bgView;

    public ActivityIdPhotoMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root, the background view and the nine views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ActivityIdPhotoMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.FrameLayout) bindings[10]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.ralsato.common_ui.card.CardImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag used to find this view during mapping.
        this.rootLayout.setTag(null);
        this.bgView = (android.view.View) bindings[1];
        this.bgView.setTag(null);
        setRootTag(root);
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
        // Accepts any id and value and returns true without storing anything, since no variable
        // feeds executeBindings.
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
        // Taking and zeroing the flags together means an invalidateAll after this point leaves a
        // new non-zero value and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorIdPhotoMainBg = 0;
        if ((dirtyFlags & 0x1L) != 0) {

                androidColorIdPhotoMainBg = com.ralsato.material.R.color.id_photo_main_bg;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            DarkModeBindings.bindDarkBgColor(this.rootLayout, androidColorIdPhotoMainBg);
            DarkModeBindings.bindDarkBgColor(this.bgView, androidColorIdPhotoMainBg);
        }
    }
}
