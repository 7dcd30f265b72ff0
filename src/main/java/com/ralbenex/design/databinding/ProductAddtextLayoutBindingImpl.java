/*
 * Fills ProductAddtextLayoutBinding for product_addtext_layout. mapBindings walks the view tree
 * into an 11-slot array: slot 0 holds the root, passed on as llText, and slots 1 to 10 hold the
 * views whose ids are listed in sViewsWithIds. The private constructor casts each slot to its
 * field type in the order the parent constructor expects. The layout binds no expressions, so
 * executeBindings only clears the dirty flag that invalidateAll sets.
 */
package com.ralbenex.design.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.design.R;

public class ProductAddtextLayoutBindingImpl extends ProductAddtextLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is not listed because the
        // root is found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_TextSizeAee, 1);
        sViewsWithIds.put(R.id.btn_TextSizeAdd, 2);
        sViewsWithIds.put(R.id.btn_TextLeft, 3);
        sViewsWithIds.put(R.id.btn_TextCenter, 4);
        sViewsWithIds.put(R.id.btn_TextRight, 5);
        sViewsWithIds.put(R.id.addText, 6);
        sViewsWithIds.put(R.id.text_confirm, 7);
        sViewsWithIds.put(R.id.recycler_color_list, 8);
        sViewsWithIds.put(R.id.recycler_text_style_list, 9);
        sViewsWithIds.put(R.id.loadTextType, 10);
    }

    public ProductAddtextLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size: the root plus the ten listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ProductAddtextLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[6]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[4]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[3]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[5]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[7]
            );
        // Clears the tag the layout put on the root for mapping; setRootTag then tags the root
        // with this binding, so a later bind on the same view can find it.
        this.llText.setTag(null);
        setRootTag(root);
        // Ensures at least one binding pass is scheduled after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this binding uses.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions to apply, so the pass only resets the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
