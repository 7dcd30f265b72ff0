/*
 * Binds an ImageCateBean to a list item made of an included head layout and a RecyclerView.
 * Setting the bean marks a dirty flag and requests a rebind. executeBindings then takes a height
 * and a layout-manager factory from the bean and applies them to the list, and passes the bean on
 * to the head binding. The head binding is a child: invalidation, pending checks, lifecycle owner
 * and execution are forwarded to it. Its change events set a separate dirty flag, which by itself
 * does not reapply this binding's values.
 */
package com.ralsato.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.bean.ImageCateBean;

import app.binding.DataBindingAdapters;

public class ItemImageListBindingImpl extends ItemImageListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Root slot 0 includes layout_image_list_item_head, and its binding lands in slot 2 of the
        // three-slot bindings array. Slot 1 holds the RecyclerView, as the casts below show.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_image_list_item_head"},
            new int[] {2},
            new int[] { com.ralsato.album.R.layout.layout_image_list_item_head});
        // No id-only views are mapped. Both children come from the include table and the layout's
        // own tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemImageListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemImageListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the observed-field count so that local field 0 can track the included head
        // binding.
        super(bindingComponent, root, 1
            , (com.ralsato.album.databinding.LayoutImageListItemHeadBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Registers the head as a contained binding. Its changes then reach onFieldChange with
        // local field id 0, and this binding owns its lifecycle.
        setContainedBinding(this.itemHead);
        this.itemImageList.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the "invalidate all" bit. It falls inside the 0x6 mask in
                // executeBindings, so the first pass applies the bean values, even a null bean.
                mDirtyFlags = 0x4L;
        }
        // The head is invalidated too, so a full refresh also redraws the included layout.
        itemHead.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding counts as pending while the head has unapplied work, even when its own flags
        // are 0.
        if (itemHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.imageBean is the only variable id handled. Any other id returns false, and nothing is
        // stored.
        if (com.ralsato.album.BR.imageBean == variableId) {
            setImageBean((ImageCateBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageBean(@Nullable ImageCateBean ImageBean) {
        this.mImageBean = ImageBean;
        synchronized(this) {
            // Bit 0x2 marks the bean as changed. It is OR-ed in so that bits already pending, such
            // as 0x4 from invalidateAll, are kept.
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding's imageBean property are told before the rebind is scheduled.
        notifyPropertyChanged(com.ralsato.album.BR.imageBean);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The head is given the same owner, so its LiveData or observable updates follow the same
        // lifecycle as this binding.
        itemHead.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included head. Any other id is not observed and reports no
            // change.
            case 0 :
                return onItemHeadFieldChange((com.ralsato.album.databinding.LayoutImageListItemHeadBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onItemHeadFieldChange(com.ralsato.album.databinding.LayoutImageListItemHeadBinding ItemHead, int fieldId) {
        // Only a change to every property of the head (BR._all) sets bit 0x1. Other field ids
        // return false and leave the flags unchanged.
        if (fieldId == com.ralsato.album.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A setter running during the rest of
        // this method therefore sets new bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.LayoutManager itemImageListLayoutManager = null;
        int safeUnboxCol = 0;
        ImageCateBean imageBean = mImageBean;
        kotlin.jvm.functions.Function0<androidx.recyclerview.widget.RecyclerView.LayoutManager> imageBeanManager = null;
        java.lang.Integer imageBeanCol = null;

        // The mask 0x6 covers the bean bit 0x2 and the invalidate bit 0x4. For example, after
        // setImageBean the flags are 0x2, 0x2 & 0x6 = 2, and the values are read. A head-only
        // change leaves 0x1, 0x1 & 0x6 = 0, and this block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null bean both values stay null. safeUnbox then turns the missing height
                // into 0, and the list receives a null layout manager.
                if (imageBean != null) {
                    // read imageBean.col
                    imageBeanCol = imageBean.getHeight();
                    // read imageBean.manager
                    imageBeanManager = imageBean.getLayoutManager();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(imageBean.col)
                safeUnboxCol = androidx.databinding.ViewDataBinding.safeUnbox(imageBeanCol);


                // The bean supplies a factory rather than a manager, so each rebind that passes
                // the mask builds a fresh LayoutManager by invoking it.
                if (imageBeanManager != null) {
                    // read imageBean.manager.invoke()
                    itemImageListLayoutManager = imageBeanManager.invoke();
                }
        }
        // This is the same mask as above, so the values just read are applied on the same pass.
        if ((dirtyFlags & 0x6L) != 0) {

            // The head receives the same bean, including null, before its own pending bindings run
            // at the end of this method.
            this.itemHead.setImageBean(imageBean);
            // The list height becomes the unboxed getHeight() value, 0 when the bean or its height
            // is null.
            DataBindingAdapters.setLayoutHeight(this.itemImageList, safeUnboxCol);
            this.itemImageList.setLayoutManager(itemImageListLayoutManager);
        }
        // This runs on every pass, even when the mask was not hit, so a head-only change (bit 0x1)
        // is still executed.
        executeBindingsOn(itemHead);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
