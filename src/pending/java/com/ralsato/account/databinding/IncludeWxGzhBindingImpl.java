package com.ralsato.account.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allen.library.SuperButton;
import com.ralsato.account.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Data-binding class for an include layout that declares no variables and no binding expressions,
 * so there is never anything to bind.
 */
public class IncludeWxGzhBindingImpl extends IncludeWxGzhBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 is the root, and these six ids take
        // slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 1);
        sViewsWithIds.put(R.id.guideline1, 2);
        sViewsWithIds.put(R.id.save_img_wx, 3);
        sViewsWithIds.put(R.id.btn_save_QrCode, 4);
        sViewsWithIds.put(R.id.btn_go_wx, 5);
        sViewsWithIds.put(R.id.btn_close_wx_card, 6);
    }

    public IncludeWxGzhBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the highest slot (6) plus one. A smaller count would leave the array too
        // short for the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public IncludeWxGzhBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot registered for that id in the static block.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (SuperButton) bindings[5]
            , (SuperButton) bindings[4]
            , (Guideline) bindings[1]
            , (Guideline) bindings[2]
            , (RoundedImageView) bindings[3]
            , (ConstraintLayout) bindings[0]
            );
        this.wxConstraint.setTag(null);

        // Associates this binding with the root view, so that the library can look the binding up
        // from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough, because there are no variables to track separately.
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
        // Clearing the flags makes hasPendingBindings report false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
