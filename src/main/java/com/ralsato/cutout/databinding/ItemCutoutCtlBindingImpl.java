/*
 * Pushes a CutoutCtlBean into the item's views. setCtlBean stores the bean and sets a dirty bit.
 * executeBindings then reads the bean's ObservableInt color and title resource, registers the
 * color as local field 0 so later changes arrive through onFieldChange, and applies both through
 * DataBindingAdapters. The dirty bits decide which adapters run.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;
import com.ralsato.cutout.adapter.CutoutCtlBean;

import app.binding.DataBindingAdapters;

public class ItemCutoutCtlBindingImpl extends ItemCutoutCtlBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // image and title take slots 1 and 2 from their binding tags, which the constructor clears
        // afterwards.
        sViewsWithIds.put(R.id.view_new, 3);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public ItemCutoutCtlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemCutoutCtlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the one observable slot, index 0, used for the color.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (AutoFitTextView) bindings[2]
            , (View) bindings[3]
            );
        this.image.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is included in both masks in executeBindings, so the first pass runs all
                // three adapters.
                mDirtyFlags = 0x4L;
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
        if (BR.ctlBean == variableId) {
            setCtlBean((CutoutCtlBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCtlBean(@Nullable CutoutCtlBean CtlBean) {
        this.mCtlBean = CtlBean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.ctlBean);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCtlBeanColor((ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCtlBeanColor(ObservableInt CtlBeanColor, int fieldId) {
        // Only BR._all marks the color dirty; returning true makes the library request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes arriving during binding set bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CutoutCtlBean ctlBean = mCtlBean;
        ObservableInt ctlBeanColor = null;
        int ctlBeanColorGet = 0;
        int ctlBeanTitleResValueGet = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            if (ctlBean != null) {
                // read ctlBean.color
                ctlBeanColor = ctlBean.getTextColor();
            }

            // A null color unregisters slot 0, so replacing or clearing the bean stops updates
            // from the old ObservableInt.
            updateRegistration(0, ctlBeanColor);

            if (ctlBeanColor != null) {
                // read ctlBean.color.get()
                ctlBeanColorGet = ctlBeanColor.get();
            }
            // The title depends only on the bean, so a color change alone (dirtyFlags 0x1, and 0x1
            // & 0x6 is 0) skips setTextRes.
            if ((dirtyFlags & 0x6L) != 0 && ctlBean != null) {
                // read ctlBean.titleResValue
                ctlBeanTitleResValueGet = ctlBean.getTitleResValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            DataBindingAdapters.setImageTint(this.image, ctlBeanColorGet);
            DataBindingAdapters.setTextColorRes(this.title, ctlBeanColorGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            DataBindingAdapters.setTextRes(this.title, ctlBeanTitleResValueGet);
        }
    }
    // Dirty bits: 0x1 ctlBean.color, 0x2 ctlBean, 0x4 invalidate all.
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
