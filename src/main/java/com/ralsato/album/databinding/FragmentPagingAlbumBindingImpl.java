/*
 * Connects the paging album fragment layout to a PagingAlbumFragment. The constructor casts the
 * mapped views into the base-class fields, and executeBindings applies dark-mode colours,
 * drawables and click listeners. mDirtyFlags records pending work under a lock: invalidateAll
 * marks a full rebind, setPagingFragment marks a fragment change, and each requests a rebind that
 * later runs executeBindings. The crop, import, watermark, permission, multiple-choice,
 * system-album and title views get cached wrapper listeners that forward to the current fragment.
 * The back and confirm buttons use two fixed callbacks dispatched through _internalCallbackOnClick
 * by source id.
 */
package com.ralsato.album.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ads.AdBannerView;
import com.ralsato.album.PagingAlbumFragment;
import com.ralsato.album.R;
import com.ralsato.album.StateCode;
import com.ralsato.common_ui.card.CardTextView;
import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_ui.selection.SelTextView;

import app.darkmode.DarkModeBindings;

public class FragmentPagingAlbumBindingImpl extends FragmentPagingAlbumBinding implements callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry no binding expression are found by id, and each id here maps to the
        // slot of the bindings array where mapBindings stores that view, so slots 13 to 17 match
        // the casts in the second constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_banner, 13);
        sViewsWithIds.put(R.id.mi_page, 14);
        sViewsWithIds.put(R.id.cl_permission, 15);
        sViewsWithIds.put(R.id.tv_permission_hint, 16);
        sViewsWithIds.put(R.id.rv_image_list_view, 17);
    }
    /**
     * Listener wrappers cached across rebinds: each is created on the first bind with a non-null
     * fragment and afterwards only has its fragment reference replaced.
     */
    public ConfirmClickListener mPagingFragmentOnConfirmClickCallback;
    public CutoutConfirmClickListener mPagingFragmentOnCutoutConfirmClickCallback;
    public MultipleChoiceClickListener mPagingFragmentOnMultipleChoiceClickCallback;
    public PermissionImportClickListener mPagingFragmentOnPermissionImportClickCallback;
    public SystemAlbumClickListener mPagingFragmentOnSystemAlbumClickCallback;
    public ToggleSystemAlbumViewClickListener mPagingFragmentToggleSystemAlbumViewCallback;
    /**
     * Fixed listener for the confirm button, built with source id 2 so its clicks reach case 2 of
     * _internalCallbackOnClick; unlike the cached wrappers it is set only during a full rebind and
     * finds the fragment at click time.
     */
    @Nullable
    public final View.OnClickListener confirmCallback;
    /**
     * Same arrangement for the back button, with source id 1.
     */
    @Nullable
    public final View.OnClickListener backCallback;
    // 0x1: fragment changed, 0x2: full rebind
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout constraintRoot;
    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Builds the 18-slot view array from the inflated root, then hands it to the array
     * constructor.
     */
    public FragmentPagingAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Slots below 13 are filled by mapBindings from the layout itself and slots 13 to 17 from
     * sViewsWithIds; the cast order must match the base-class constructor's parameter order.
     */
    public FragmentPagingAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AdBannerView) bindings[13]
            , (ConstraintLayout) bindings[15]
            , (ImageView) bindings[2]
            , (ImageView) bindings[6]
            , (MagicIndicator) bindings[14]
            , (ConstraintLayout) bindings[1]
            , (RecyclerView) bindings[8]
            , (RecyclerView) bindings[17]
            , (CardTextView) bindings[11]
            , (CardTextView) bindings[10]
            , (SelTextView) bindings[3]
            , (CardTextView) bindings[12]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[16]
            , (TextView) bindings[4]
            );
        // Clears the tags left on the bound views once mapping has found them.
        this.ivAlbumBack.setTag(null);
        this.ivAlbumConfirm.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.linearLayout = (LinearLayout) bindings[9];
        this.linearLayout.setTag(null);
        this.rlHeadLayout.setTag(null);
        this.rvAlbumNameList.setTag(null);
        this.stvAlbumCrop.setTag(null);
        this.stvAlbumImport.setTag(null);
        this.stvAlbumTitle.setTag(null);
        this.stvAlbumWatermarkGo.setTag(null);
        this.tvMultipleChoice.setTag(null);
        this.tvPermissionEdit.setTag(null);
        this.tvSystemAlbum.setTag(null);
        setRootTag(root);
        // The callbacks are assigned before invalidateAll because the rebind it requests installs
        // them on the back and confirm buttons.
        confirmCallback = new callback.OnClickListener(this, 2);
        backCallback = new callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs the flags; 0x2 alone still passes the 0x3 test in
        // executeBindings, so a full rebind also refreshes the fragment listeners.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.fragment is accepted; any other id returns false and the value is ignored, while
        // a value that is not a PagingAlbumFragment fails the cast with ClassCastException.
        boolean variableSet = true;
        if (com.ralsato.album.BR.fragment == variableId) {
            setPagingFragment((PagingAlbumFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPagingFragment(@Nullable PagingAlbumFragment PagingFragment) {
        // The field is written before the flag so the rebind that follows reads the new fragment;
        // null is allowed and clears the fragment listeners on the next pass.
        this.mPagingFragment = PagingFragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ralsato.album.BR.fragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change is ever handled
        // here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a setPagingFragment arriving during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int fragmentFlags = 0;
        // Read once so every listener built in this pass wraps the same fragment.
        PagingAlbumFragment pagingFragment = mPagingFragment;
        ConfirmClickListener pagingFragmentOnConfirmClickCallback = null;
        CutoutConfirmClickListener pagingFragmentOnCutoutConfirmClickCallback = null;
        MultipleChoiceClickListener pagingFragmentOnMultipleChoiceClickCallback = null;
        PermissionImportClickListener pagingFragmentOnPermissionImportClickCallback = null;
        SystemAlbumClickListener pagingFragmentOnSystemAlbumClickCallback = null;
        ToggleSystemAlbumViewClickListener pagingFragmentToggleSystemAlbumViewCallback = null;

        // Either bit rebuilds the listeners; for example, right after the constructor the flags
        // are 0x2, and 0x2 & 0x3 = 2, so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null fragment this block is skipped and every local stays null, so the
                // views below receive a null listener.
                if (pagingFragment != null) {
                    // read PagingFragment.onSystemAlbumClick
                    pagingFragmentOnSystemAlbumClickCallback = (((mPagingFragmentOnSystemAlbumClickCallback == null) ? (mPagingFragmentOnSystemAlbumClickCallback = new SystemAlbumClickListener()) : mPagingFragmentOnSystemAlbumClickCallback).setValue(pagingFragment));
                    // read PagingFragment.onMultipleChoiceClick
                    pagingFragmentOnMultipleChoiceClickCallback = (((mPagingFragmentOnMultipleChoiceClickCallback == null) ? (mPagingFragmentOnMultipleChoiceClickCallback = new MultipleChoiceClickListener()) : mPagingFragmentOnMultipleChoiceClickCallback).setValue(pagingFragment));
                    // read PagingFragment.toggleSystemAlbumView
                    pagingFragmentToggleSystemAlbumViewCallback = (((mPagingFragmentToggleSystemAlbumViewCallback == null) ? (mPagingFragmentToggleSystemAlbumViewCallback = new ToggleSystemAlbumViewClickListener()) : mPagingFragmentToggleSystemAlbumViewCallback).setValue(pagingFragment));
                    // read PagingFragment.onPermissionImportClick
                    pagingFragmentOnPermissionImportClickCallback = (((mPagingFragmentOnPermissionImportClickCallback == null) ? (mPagingFragmentOnPermissionImportClickCallback = new PermissionImportClickListener()) : mPagingFragmentOnPermissionImportClickCallback).setValue(pagingFragment));
                    // read PagingFragment.onCutoutConfirmClick
                    pagingFragmentOnCutoutConfirmClickCallback = (((mPagingFragmentOnCutoutConfirmClickCallback == null) ? (mPagingFragmentOnCutoutConfirmClickCallback = new CutoutConfirmClickListener()) : mPagingFragmentOnCutoutConfirmClickCallback).setValue(pagingFragment));
                    // read PagingFragment.onConfirmClick
                    pagingFragmentOnConfirmClickCallback = (((mPagingFragmentOnConfirmClickCallback == null) ? (mPagingFragmentOnConfirmClickCallback = new ConfirmClickListener()) : mPagingFragmentOnConfirmClickCallback).setValue(pagingFragment));
                }
                // listeners are reassigned (or cleared) whenever the fragment changes
                fragmentFlags = 1;
        }
        // Only a full rebind reapplies the dark-mode resources and the two fixed callbacks; a
        // later setPagingFragment sets only 0x1, and 0x1 & 0x2 = 0, so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivAlbumBack.setOnClickListener(backCallback);
            int ic_back_white_black = com.ralsato.common_ui.R.drawable.ic_back_white_black;
            DarkModeBindings.bindDarkBgDrawable(this.ivAlbumBack, ic_back_white_black);
            this.ivAlbumConfirm.setOnClickListener(confirmCallback);
            int text_select_color1 = com.ralsato.material.R.color.text_select_color1;
            DarkModeBindings.bindTintDark(this.ivAlbumConfirm, text_select_color1);
            int pager_material_bg_color_gray = com.ralsato.material.R.color.pager_material_bg_color_gray;
            DarkModeBindings.bindDarkBgColor(this.constraintRoot, pager_material_bg_color_gray);
            int main_bg_color_white_translucent = com.ralsato.material.R.color.main_bg_color_white_translucent;
            DarkModeBindings.bindDarkBgColor(this.linearLayout, main_bg_color_white_translucent);
            int pager_material_bg_color_white = com.ralsato.material.R.color.pager_material_bg_color_white;
            DarkModeBindings.bindDarkBgColor(this.rlHeadLayout, pager_material_bg_color_white);
            int main_bg_color_white = com.ralsato.material.R.color.main_bg_color_white;
            DarkModeBindings.bindDarkBgColor(this.rvAlbumNameList, main_bg_color_white);
            // text_select_color1, already used to tint the confirm icon, is reused for the title's
            // text colour.
            DarkModeBindings.bindDarkTextColor(this.stvAlbumTitle, text_select_color1);
            DarkModeBindings.bindDarkSrcDrawRight(this.stvAlbumTitle, R.drawable.ic_album_back_down);
        }
        // Set whenever the listener block ran, so the views get new listeners, or null when the
        // fragment was cleared.
        if (fragmentFlags != 0) {
            this.stvAlbumCrop.setOnClickListener(pagingFragmentOnCutoutConfirmClickCallback);
            this.stvAlbumImport.setOnClickListener(pagingFragmentOnCutoutConfirmClickCallback);
            this.stvAlbumWatermarkGo.setOnClickListener(pagingFragmentOnConfirmClickCallback);
            this.tvPermissionEdit.setOnClickListener(pagingFragmentOnPermissionImportClickCallback);
            this.tvMultipleChoice.setOnClickListener(pagingFragmentOnMultipleChoiceClickCallback);
            this.tvSystemAlbum.setOnClickListener(pagingFragmentOnSystemAlbumClickCallback);
            this.stvAlbumTitle.setOnClickListener(pagingFragmentToggleSystemAlbumViewCallback);
        }
    }
    /**
     * One of six wrappers of the same shape: the binding reuses one instance and swaps its
     * fragment through setValue.
     */
    public static class MultipleChoiceClickListener implements View.OnClickListener{
        public PagingAlbumFragment value;
        public MultipleChoiceClickListener setValue(PagingAlbumFragment value) {
            this.value = value;
            // Returning null for a null fragment makes the caller install no listener rather than
            // one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Calls whichever fragment setValue stored last, which each listener-block pass
            // reassigns.
            this.value.onMultipleChoiceClick(view);
        }
    }
    /**
     * Installed on both the crop and import views, so a click on either calls
     * onCutoutConfirmClick.
     */
    public static class CutoutConfirmClickListener implements View.OnClickListener{
        public PagingAlbumFragment value;
        public CutoutConfirmClickListener setValue(PagingAlbumFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.onCutoutConfirmClick(view);
        }
    }
    public static class ToggleSystemAlbumViewClickListener implements View.OnClickListener{
        public PagingAlbumFragment value;
        public ToggleSystemAlbumViewClickListener setValue(PagingAlbumFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // The title's wrapper calls toggleFolderList on the fragment.
            this.value.toggleFolderList(view);
        }
    }
    public static class PermissionImportClickListener implements View.OnClickListener{
        public PagingAlbumFragment value;
        public PermissionImportClickListener setValue(PagingAlbumFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.onPermissionImportClick(view);
        }
    }
    public static class SystemAlbumClickListener implements View.OnClickListener{
        public PagingAlbumFragment value;
        public SystemAlbumClickListener setValue(PagingAlbumFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.onSystemAlbumClick(view);
        }
    }
    public static class ConfirmClickListener implements View.OnClickListener{
        public PagingAlbumFragment value;
        public ConfirmClickListener setValue(PagingAlbumFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.onConfirmClick(view);
        }
    }
    // source 1: back button, source 2: confirm button
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg) {
        // The fragment is read at click time and a null fragment makes the click do nothing, so
        // these two callbacks never need rebinding.
        switch(sourceId) {
        case 2: {
            PagingAlbumFragment pagingFragment = mPagingFragment;
            if (pagingFragment != null) {
                pagingFragment.onConfirm();
            }
            break;
        }
        case 1: {
            PagingAlbumFragment pagingFragment = mPagingFragment;
            if (pagingFragment != null) {
                pagingFragment.onCancelClick();
            }
            break;
        }
        }
    }
}
