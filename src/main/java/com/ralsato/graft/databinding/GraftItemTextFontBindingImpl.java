/*
 * Concrete binding for the text-font item. It maps the layout's views into a six-slot array, wires
 * one shared click listener that forwards to the current view holder, and sets the item text
 * colour. All state lives in mDirtyFlags: bit 0x1 marks a new viewHolder, and bit 0x2 marks a full
 * rebind. setViewHolder and invalidateAll set bits and request a rebind. executeBindings later
 * clears the bits under the object lock and applies only the parts whose bits were set.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.TextFontAdapter;

import app.darkmode.DarkModeBindings;

public class GraftItemTextFontBindingImpl extends GraftItemTextFontBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // down_pb goes to slot 4 and img_download to slot 5 of the bindings array that the second
        // constructor reads.
        sViewsWithIds.put(R.id.down_pb, 4);
        sViewsWithIds.put(R.id.img_download, 5);
    }
    @Nullable
    public ViewHolderClickListener mViewHolderOnClickAndroidViewViewOnClickListener;

    public GraftItemTextFontBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 6 covers slots 0 through 5, the highest slot used being 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    public GraftItemTextFontBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is fixed: 4 is the spinner, 3 the commonly icon, 5 the download icon, 0 the
        // root, 2 the preview image and 1 the style text.
        super(bindingComponent, root, 0
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The four views whose tags are cleared here are exactly slots 0 to 3, the ones not listed
        // in sViewsWithIds.
        this.imgCommonly.setTag(null);
        this.rootLayout.setTag(null);
        this.textShowImg.setTag(null);
        this.textStyleItem.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings sets both the colour and the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is replaced. Because 0x2 still
                // passes the 0x3 mask, the listeners are rebound anyway.
                mDirtyFlags = 0x2L;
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
        // Only the viewHolder variable id is accepted. Any other id returns false and leaves all
        // state untouched.
        if (BR.viewHolder == variableId) {
            setViewHolder((com.ralsato.graft.controller.text.TextFontAdapter.ViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable TextFontAdapter.ViewHolder ViewHolder) {
        this.mViewHolder = ViewHolder;
        synchronized(this) {
            // Sets only bit 0x1, so the next executeBindings rewires the listeners but skips the
            // colour, which only bit 0x2 controls.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewHolder);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags inside one lock. A setter running meanwhile then
        // sets bits for a later pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.graft.controller.text.TextFontAdapter.ViewHolder viewHolder = mViewHolder;
        int viewHolderIsSelectedViewImgCommonlyColorViewImgCommonlyColor = 0;
        ViewHolderClickListener viewHolderOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null holder the listener stays null, and the three views lose their click
                // listeners. Otherwise the one cached ViewHolderClickListener is created once,
                // reused, and pointed at the new holder.
                if (viewHolder != null) {
                    viewHolderOnClickAndroidViewViewOnClickListener = (((mViewHolderOnClickAndroidViewViewOnClickListener == null) ? (mViewHolderOnClickAndroidViewViewOnClickListener = new ViewHolderClickListener()) : mViewHolderOnClickAndroidViewViewOnClickListener).setViewHolder(viewHolder));
                }
        }
        // Example: after construction mDirtyFlags is 0x2, so both the 0x3 and the 0x2 branches
        // run. After only setViewHolder it is 0x1, so only the listeners change.
        if ((dirtyFlags & 0x2L) != 0) {
                    viewHolderIsSelectedViewImgCommonlyColorViewImgCommonlyColor = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.imgCommonly.setOnClickListener(viewHolderOnClickAndroidViewViewOnClickListener);
            this.textShowImg.setOnClickListener(viewHolderOnClickAndroidViewViewOnClickListener);
            this.textStyleItem.setOnClickListener(viewHolderOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Passes the colour resource id as is, not a resolved colour value.
            DarkModeBindings.bindDarkTextColor(this.textStyleItem, viewHolderIsSelectedViewImgCommonlyColorViewImgCommonlyColor);
        }
    }
    // Listener Stub Implementations
    public static class ViewHolderClickListener implements android.view.View.OnClickListener{
        /**
         * The holder that onClick forwards to, replaced on each rebind through setViewHolder.
         */
        public TextFontAdapter.ViewHolder value;
        public ViewHolderClickListener setViewHolder(TextFontAdapter.ViewHolder value) {
            this.value = value;
            // Returns null for a null holder, so the caller installs no listener rather than one
            // whose onClick would dereference null.
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view itself to the holder, so the same listener serves all three
            // views.
            this.value.onViewClick(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewHolder
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
