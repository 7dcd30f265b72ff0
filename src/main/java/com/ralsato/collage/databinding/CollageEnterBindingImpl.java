/*
 * Binds the collage_enter layout by mapping its views into a 17-slot array and applying dark-mode
 * colors. Static tables place the included header in slot 5 and the id-tagged views in slots 6 to
 * 16. The remaining slots 0 to 4 come from tagged views, whose tags the constructor clears. Dirty
 * bits in mDirtyFlags are read and reset under the object lock: invalidateAll sets bit 0x2, which
 * makes executeBindings pass color resource ids to DarkModeBindings for five views, and a header
 * change sets bit 0x1. Every executeBindings also runs the header binding, and invalidation and
 * the lifecycle owner are passed down to it.
 */
package com.ralsato.collage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ads.AdBannerView;
import com.ralsato.collage.CollageCodes;
import com.ralsato.collage.R;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;

import app.darkmode.DarkModeBindings;

public class CollageEnterBindingImpl extends CollageEnterBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x2 before
     * the object is returned.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enterHeader
        flag 1 (0x2L): null
    flag mapping end*/

    static {
        // The size 17 must match the slot count given to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The collage_header include sits under root index 0, and its binding goes to slot 5.
        sIncludes.setIncludes(0
                , new String[]{"collage_header"}
                , new int[]{5}
                , new int[]{R.layout.collage_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_banner, 6);
        sViewsWithIds.put(R.id.rv_collage_size, 7);
        sViewsWithIds.put(R.id.rv_collage_result, 8);
        sViewsWithIds.put(R.id.rv_collage_selected_img, 9);
        sViewsWithIds.put(R.id.siv_collage_restore, 10);
        sViewsWithIds.put(R.id.tv_hint, 11);
        sViewsWithIds.put(R.id.collage_photo_list_mask, 12);
        sViewsWithIds.put(R.id.collage_all_mask, 13);
        sViewsWithIds.put(R.id.cl_permission, 14);
        sViewsWithIds.put(R.id.tv_permission_hint, 15);
        sViewsWithIds.put(R.id.tv_permission_edit, 16);
    }


    public CollageEnterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    public CollageEnterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the header, which onFieldChange receives as local field 0; slot 0 is
        // the root ConstraintLayout and slot 1 the top info layout.
        super(bindingComponent, root, 1
                , (AdBannerView) bindings[6]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[14]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[13]
                , (View) bindings[12]
                , (CollageHeaderBinding) bindings[5]
                , (RecyclerView) bindings[4]
                , (RecyclerView) bindings[3]
                , (RecyclerView) bindings[8]
                , (RecyclerView) bindings[9]
                , (RecyclerView) bindings[7]
                , (SelImageView) bindings[10]
                , (SelTextView) bindings[2]
                , (TextView) bindings[11]
                , (TextView) bindings[16]
                , (TextView) bindings[15]
        );
        // Clears the tags mapBindings used to find these views, so they do not remain on the
        // views.
        this.collageTopInfoLayout.setTag(null);
        this.rootLayout.setTag(null);
        setContainedBinding(this.enterHeader);
        this.foldersListView.setTag(null);
        this.photoListView.setTag(null);
        this.selectedCountView.setTag(null);
        // Tags the root so a later bind on the same view returns this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Returns true for any id without storing anything.
        return true;
    }

    @Override
    public void executeBindings() {
        // Copies and resets under the lock, so a flag set while the bindings run survives for the
        // next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textSelectColorColorTextSelectColor1 = 0;
        int bgColorColorMainBgColorGray = 0;
        int bgColorColorMainBgColorWhite = 0;

        if ((dirtyFlags & 0x2L) != 0) {

            // These are resource ids, not resolved colors; for example the root and the photo list
            // get main_bg_color_gray while the folder list gets main_bg_color_white.
            bgColorColorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            textSelectColorColorTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
            bgColorColorMainBgColorGray = com.ralsato.material.R.color.main_bg_color_gray;
        }

        if ((dirtyFlags & 0x2L) != 0) {

                DarkModeBindings.bindDarkBgColor(this.collageTopInfoLayout, bgColorColorMainBgColorGray);
                DarkModeBindings.bindDarkBgColor(this.rootLayout, bgColorColorMainBgColorGray);
                DarkModeBindings.bindDarkBgColor(this.foldersListView, bgColorColorMainBgColorWhite);
                DarkModeBindings.bindDarkBgColor(this.photoListView, bgColorColorMainBgColorGray);
                DarkModeBindings.bindDarkTextColor(this.selectedCountView, textSelectColorColorTextSelectColor1);
        }
        // Runs outside the flag check, so the header applies its own pending bindings on every
        // pass.
        executeBindingsOn(enterHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (enterHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // A plain assignment, so a pending 0x1 bit is dropped here.
                mDirtyFlags = 0x2L;
        }
        enterHeader.invalidateAll();
        requestRebind();
    }

    public final boolean onEnterHeaderFieldChange(CollageHeaderBinding EnterHeader, int fieldId) {
        switch (fieldId) {
            // Only ALL_FIELDS marks the header bit; any other field id is ignored and returns
            // false.
            case CollageCodes.ALL_FIELDS: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEnterHeaderFieldChange((CollageHeaderBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the header observe with the same lifecycle as this binding.
        enterHeader.setLifecycleOwner(lifecycleOwner);
    }
}
