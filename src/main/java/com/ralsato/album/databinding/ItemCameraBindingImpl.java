/*
 * Implements the camera item binding: the root layout, icon and title are mapped into three slots,
 * and each binding pass copies three values from DrawableTitleBean into them through
 * DataBindingAdapters. setBean sets bit 0x1 and requests a rebind, while invalidateAll sets bit
 * 0x2. executeBindings takes and clears the mask under the object lock, and runs the adapters if
 * either bit is set.
 */
package com.ralsato.album.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.bean.DrawableTitleBean;
import app.binding.DataBindingAdapters;

public class ItemCameraBindingImpl extends ItemCameraBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is used; slot order is 0 root, 1 icon, 2 title.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[2]
            );
        // Tags are cleared on all three bound views after the array is filled; setRootTag then
        // ties the root to this binding.
        this.ivCamera.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCameraTitle.setTag(null);
        setRootTag(root);
        // Runs after every view field is set, and replaces the all-ones initial mask with 0x2.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound here.
        return false;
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
        // Any other id returns false, so callers know the variable belongs elsewhere.
        if (com.ralsato.album.StateCode.CODE_4 == variableId) {
            setBean((DrawableTitleBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable DrawableTitleBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Set under the same lock executeBindings uses, so no change is lost between reading
            // and clearing the mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ralsato.album.StateCode.CODE_4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the mask together means a setBean during a pass sets a new bit
            // and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DrawableTitleBean Bean = mBean;
        int beanComponent4 = 0;
        int beanComponent1 = 0;
        java.lang.Integer beanComponent2 = null;
        int beanComponent2SafeUnbox = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null bean both ints stay 0 and component2 stays null.
                if (Bean != null) {
                    // read Bean.component4
                    beanComponent4 = Bean.component4();
                    // read Bean.component1
                    beanComponent1 = Bean.component1();
                    // read Bean.component2
                    beanComponent2 = Bean.component2();
                }

                // read safeUnbox(Bean.component2)
                beanComponent2SafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(beanComponent2);
        }
        // safeUnbox turns a null Integer into 0, so the title adapter always receives an int; for
        // example, a bean whose component1 is 5, component2 null and component4 2 sends 5 to the
        // icon, 2 to the root and 0 to the title.
        if ((dirtyFlags & 0x3L) != 0) {

            DataBindingAdapters.setSrc(this.ivCamera, beanComponent1);
            DataBindingAdapters.setAdaptRoot(this.rootLayout, beanComponent4);
            DataBindingAdapters.setTextIfNullToGone(this.tvCameraTitle, beanComponent2SafeUnbox);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Bean
        flag 1 (0x2L): null
    flag mapping end*/
}
