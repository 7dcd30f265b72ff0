/*
 * Binds the phone-crop editing layout. At construction it walks the inflated view tree once,
 * collects the root LinearLayout and eighteen views with ids into an array, and hands them typed
 * to the ProductFragmentEditPhoneCropBinding fields. The layout has no variables or observed
 * fields, so the dirty-flag cycle of invalidateAll, requestRebind and executeBindings only sets
 * and clears one bit. The constructor must call invalidateAll last, after every view field is set,
 * so the first rebind sees a complete binding.
 */
package com.ralbenex.design.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

public class ProductFragmentEditPhoneCropBindingImpl extends ProductFragmentEditPhoneCropBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cropView, 1);
        sViewsWithIds.put(R.id.iv_customize, 2);
        sViewsWithIds.put(R.id.btn_customize, 3);
        sViewsWithIds.put(R.id.iv_crop_style_1, 4);
        sViewsWithIds.put(R.id.tv_crop_style_1, 5);
        sViewsWithIds.put(R.id.btn_crop_style_1, 6);
        sViewsWithIds.put(R.id.iv_crop_style_2, 7);
        sViewsWithIds.put(R.id.tv_crop_style_2, 8);
        sViewsWithIds.put(R.id.btn_crop_style_2, 9);
        sViewsWithIds.put(R.id.iv_crop_style_3, 10);
        sViewsWithIds.put(R.id.tv_crop_style_3, 11);
        sViewsWithIds.put(R.id.btn_crop_style_3, 12);
        sViewsWithIds.put(R.id.iv_crop_style_4, 13);
        sViewsWithIds.put(R.id.tv_crop_style_4, 14);
        sViewsWithIds.put(R.id.btn_crop_style_4, 15);
        sViewsWithIds.put(R.id.btn_crop_close, 16);
        sViewsWithIds.put(R.id.btn_crop_confirm, 17);
        sViewsWithIds.put(R.id.btn_change_crop_style, 18);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ProductFragmentEditPhoneCropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array size: the root plus the eighteen mapped views. sIncludes is null because
        // the layout includes nothing.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ProductFragmentEditPhoneCropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.edmodo.cropper.CropImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker that mapBindings read. setRootTag then stores
        // this binding on the root so it can be found from the view again.
        this.mboundView0.setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set, so hasPendingBindings reports true before the first invalidateAll;
     * after that only bit 0x1 is used.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
