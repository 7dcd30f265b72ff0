/*
 * Copies a bean's image and title resources onto the two views of the controller row. The
 * constructor locates the root, the image, the title and the id-mapped extra view, clears the tags
 * on the first three and calls invalidateAll, so the first frame binds. setController and
 * setVariable set bit 0x1 and request a rebind. executeBindings then swaps mDirtyFlags to zero
 * under the lock, reads the bean once and applies its values through the two adapters, using zeros
 * when the bean is null.
 */
package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.selnozo.R;
import com.ralsato.selnozo.BindingVariableIds;
import com.ralsato.selnozo.adapter.IDPhotoControllerAdapter;

import app.ui.drawable.BindingAdapters;

import app.binding.DataBindingAdapters;

public class ItemIdPhotoControllerBindingImpl extends ItemIdPhotoControllerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the extra view is found by id, in slot 3; the root, image and title use layout tags
        // for slots 0 to 2.
        sViewsWithIds.put(R.id.new_function, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemIdPhotoControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemIdPhotoControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.itemImage.setTag(null);
        this.itemTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so every field above is assigned before the first pass is scheduled.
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
        // Any id other than CODE_4 returns false and leaves the bean unchanged.
        if (BindingVariableIds.CODE_4 == variableId) {
            setController((IDPhotoControllerAdapter.IDPhotoControllerBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable IDPhotoControllerAdapter.IDPhotoControllerBean Bean) {
        this.mController = Bean;
        synchronized(this) {
            // A fresh binding holds 0x2 from the constructor; after this OR it holds 0x3, and
            // either bit passes the 0x3 test in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariableIds.CODE_4);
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
        int androidxDatabindingViewDataBindingSafeUnboxMControllerTitleResId = 0;
        int androidxDatabindingViewDataBindingSafeUnboxMControllerImgResId = 0;
        com.ralsato.selnozo.adapter.IDPhotoControllerAdapter.IDPhotoControllerBean mController = this.mController;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves both resource ids at 0, and those zeros are still passed to
                // the adapters below.
                if (mController != null) {
                    // read mController.imgResId
                    androidxDatabindingViewDataBindingSafeUnboxMControllerImgResId = mController.getImgRes();
                    // read mController.titleResId
                    androidxDatabindingViewDataBindingSafeUnboxMControllerTitleResId = mController.getTitleRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs whenever either flag is set, so a full refresh reapplies the same values even
            // if the bean has not changed.
            BindingAdapters.bindSrcResId(this.itemImage, androidxDatabindingViewDataBindingSafeUnboxMControllerImgResId);
            DataBindingAdapters.setTextRes(this.itemTitle, androidxDatabindingViewDataBindingSafeUnboxMControllerTitleResId);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Bean
        flag 1 (0x2L): null
    flag mapping end*/
}
