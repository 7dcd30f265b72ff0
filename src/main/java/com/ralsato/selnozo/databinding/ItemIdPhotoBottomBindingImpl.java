/*
 * Copies an IDType's icon, size text and title onto the three views of the item_id_photo_bottom
 * row. The constructor locates the layout's four views, clears their lookup tags and calls
 * invalidateAll, so the first frame always binds. setIdType and setVariable record the change in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those flags under the
 * lock, reads the IDType once and pushes its values through the adapters. mDirtyFlags is the state
 * shared between setters and binding passes, and every access synchronizes on this.
 */
package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.selnozo.BindingVariableIds;
import com.ralsato.selnozo.utils.IDType;

import app.binding.DataBindingAdapters;

public class ItemIdPhotoBottomBindingImpl extends ItemIdPhotoBottomBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemIdPhotoBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated tree into a four-slot array; with no id map, each view is found by
        // the tag the layout gives it, and slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemIdPhotoBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the layout's tags: 1 is the image, 3 the size text and 2 the title,
        // so the arguments are not in index order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.itemImage.setTag(null);
        this.itemSize.setTag(null);
        this.itemTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BindingVariableIds.CODE_25 == variableId) {
            setIdType((IDType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIdType(@Nullable IDType IdType) {
        this.mIdType = IdType;
        synchronized(this) {
            // A fresh binding holds 0x2 from the constructor, and after this OR it holds 0x3;
            // either bit passes the 0x3 test in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariableIds.CODE_25);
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
            // Copy and clear under the lock, so a setter that runs during this pass sets a fresh
            // bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxMIdTypeIconResId = 0;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxMIdTypePixelAndMillimeterStr = null;
        int androidxDatabindingViewDataBindingSafeUnboxMIdTypeTitleResId = 0;
        com.ralsato.selnozo.utils.IDType mIdType = this.mIdType;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null IDType the defaults stay in place, so resource ids 0 and a null size
                // string still reach the adapters.
                if (mIdType != null) {
                    // read mIdType.iconResId
                    androidxDatabindingViewDataBindingSafeUnboxMIdTypeIconResId = mIdType.getIconResId();
                    // read mIdType.pixelAndMillimeterStr
                    androidxDatabindingViewDataBindingSafeUnboxMIdTypePixelAndMillimeterStr = mIdType.getPixelAndMillimeterStr();
                    // read mIdType.titleResId
                    androidxDatabindingViewDataBindingSafeUnboxMIdTypeTitleResId = mIdType.getTitleResId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            DataBindingAdapters.setImageRes(this.itemImage, androidxDatabindingViewDataBindingSafeUnboxMIdTypeIconResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemSize, androidxDatabindingViewDataBindingSafeUnboxMIdTypePixelAndMillimeterStr);
            DataBindingAdapters.setTextRes(this.itemTitle, androidxDatabindingViewDataBindingSafeUnboxMIdTypeTitleResId);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idType
        flag 1 (0x2L): null
    flag mapping end*/
}
