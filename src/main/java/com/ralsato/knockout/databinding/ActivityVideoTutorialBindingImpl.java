/*
 * Concrete binding for the video tutorial screen that copies the bean's collect count, description
 * and name into three text views. Two dirty bits drive it: setBean sets 0x1 and invalidateAll sets
 * 0x2. executeBindings runs the update when either bit is present and reads the bean only once per
 * pass.
 */
package com.ralsato.knockout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

public class ActivityVideoTutorialBindingImpl extends ActivityVideoTutorialBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the back button and the video view are found by id, in slots 4 and 5; slots 0 to 3
        // receive the root and the three text views, as the constructor's casts show.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.mVideoView, 5);
    }

    public ActivityVideoTutorialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityVideoTutorialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (xyz.doikki.videoplayer.player.ExoVideoView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.itemVideoCollect.setTag(null);
        this.itemVideoDesc.setTag(null);
        this.itemVideoTitle.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with the invalidate flag so the texts are filled on the first pass even if no
        // bean is ever set.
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
        // Variable id 4 is the bean, the same id that setBean passes to notifyPropertyChanged; any
        // other id returns false.
        if (4 == variableId) {
            setBean((com.ralsato.material.v2.domain.bean.VideoTutorialBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.ralsato.material.v2.domain.bean.VideoTutorialBean Bean) {
        // The field is set before the flag so the next executeBindings reads this bean.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of id 4 before scheduling the rebind that updates the text
        // views.
        notifyPropertyChanged(4);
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
        // Read once into a local so the three getters below use the same bean even if setBean runs
        // during the pass.
        com.ralsato.material.v2.domain.bean.VideoTutorialBean bean = mBean;
        java.lang.String beanCollectNum = null;
        java.lang.String beanDesc = null;
        java.lang.String beanName = null;

        // Mask 0x3 covers both bits. Example: after setBean alone the flags are 0x1, and 0x1 & 0x3
        // is 1, so the texts are refreshed. With a null bean the three strings stay null, and null
        // is set on each view.
        if ((dirtyFlags & 0x3L) != 0) {



                if (bean != null) {
                    // read bean.collectNum
                    beanCollectNum = bean.getCollectNum();
                    // read bean.desc
                    beanDesc = bean.getDesc();
                    // read bean.name
                    beanName = bean.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemVideoCollect, beanCollectNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemVideoDesc, beanDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemVideoTitle, beanName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
