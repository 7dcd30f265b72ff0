/*
 * Binds one ImageTitleMediaFile to the item_paging_image_title views. Its image and title resource
 * ids go to the image and text views, and a click on the root layout runs the item's onClick
 * function. Two dirty bits drive the work: setImageTitle sets 0x1 and invalidateAll sets 0x2.
 * executeBindings reapplies the resources when either bit is set, but reattaches the click
 * listener only for 0x2. The click path reads mImageTitle at click time rather than at bind time,
 * so it follows whichever item was set last.
 */
package com.ralsato.album.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.album.R;
import com.ralsato.album.StateCode;
import com.ralsato.album.album.ImageTitleMediaFile;

import app.binding.DataBindingAdapters;
import callback.OnClickListener;
import app.ui.drawable.BindingAdapters;

public class ItemPagingImageTitleBindingImpl extends ItemPagingImageTitleBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 3 holds cardView. The constructor reads the root, image and title from slots 0, 1
        // and 2 of the four-slot array.
        sViewsWithIds.put(R.id.cardView, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public ItemPagingImageTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemPagingImageTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[2]
            );
        this.ivImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 still refreshes the image and title, because executeBindings
                // tests them against the mask 0x3.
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
        if (com.ralsato.album.BR.imageTitle == variableId) {
            // A value of another type throws ClassCastException here; a null value is accepted and
            // clears the item.
            setImageTitle((ImageTitleMediaFile) variable);
        }
        else {
            // Unknown ids return false and leave the binding untouched.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setImageTitle(@Nullable ImageTitleMediaFile ImageTitle) {
        this.mImageTitle = ImageTitle;
        synchronized(this) {
            // OR-ing keeps any pending 0x2 from invalidateAll. A set made right after construction
            // therefore still gets its click listener attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ralsato.album.BR.imageTitle);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.album.album.ImageTitleMediaFile ImageTitle = mImageTitle;
        int ImageTitleImageResId = 0;
        int ImageTitleTitleResId = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both ids stay 0 and are still handed to the adapters. For
                // example, after setImageTitle(null) the image and the text each receive resource
                // id 0.
                if (ImageTitle != null) {
                    // read ImageTitle.titleResId
                    ImageTitleTitleResId = ImageTitle.getTitleResId();
                    // read ImageTitle.imageResId
                    ImageTitleImageResId = ImageTitle.getImageResId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.bindSrcResId(this.ivImage, ImageTitleImageResId);
            DataBindingAdapters.setTextRes(this.tvTitle, ImageTitleTitleResId);
        }
        // The listener is attached on passes that follow invalidateAll, not on every item change.
        // For example, flags 0x1 alone rebind the image and title but skip this step.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // ImageTitle
        com.ralsato.album.album.ImageTitleMediaFile ImageTitle = mImageTitle;
        // ImageTitle.onClick
        kotlin.jvm.functions.Function0<kotlin.Unit> ImageTitleOnClick = null;
        // ImageTitle != null
        boolean ImageTitleJavaLangObjectNull = false;


        ImageTitleJavaLangObjectNull = (ImageTitle) != (null);
        if (ImageTitleJavaLangObjectNull) {


            // Reading onClick at this point means a null item or a null function makes the click
            // do nothing.
            ImageTitleOnClick = ImageTitle.getOnClick();

            if (ImageTitleOnClick != null) {
                ImageTitleOnClick.invoke();
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ImageTitle
        flag 1 (0x2L): null
        flag mapping end*/
}
