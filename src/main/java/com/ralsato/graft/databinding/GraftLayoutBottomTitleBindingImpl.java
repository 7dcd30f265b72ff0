/*
 * Binds a bottom bar of a title, two image buttons and further views to one blend controller
 * variable. Setting the controller marks dirty bit 0x1 and schedules a rebind, after which
 * executeBindings copies the controller's title resource into the title view. A full invalidate
 * (bit 0x2) also applies dark-mode colors and tints and attaches the two click forwarders. Clicks
 * reach _internalCallbackOnClick, which calls startShow or startHide on whatever controller is
 * current at click time. The controller can therefore be swapped or cleared after binding without
 * reattaching listeners.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.GraftRequestCodes;
import com.ralsato.graft.R;

import app.binding.DataBindingAdapters;
import app.click2.ClickForwarder;
import app.darkmode.DarkModeBindings;

public class GraftLayoutBottomTitleBindingImpl extends GraftLayoutBottomTitleBinding implements ClickForwarder.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 5 to 7 are found by view id, while slots 0 to 4 are found by tag inside
        // mapBindings, which is why only those five views get their tags cleared in the
        // constructor.
        viewIdMap.put(R.id.graft_group_shape, 5);
        viewIdMap.put(R.id.tv_bottom_shape, 6);
        viewIdMap.put(R.id.tv_bottom_fill, 7);
    }

    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public GraftLayoutBottomTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 to 7, and the constructor below casts each slot by index, so
        // this count, viewIdMap and the casts must change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }

    public GraftLayoutBottomTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.Group) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
                , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
                , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
        );
        this.title.setTag(null);
        this.controllerLayout.setTag(null);
        this.cancelButton.setTag(null);
        this.submitButton.setTag(null);
        this.bottomMid.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickForwarder(this, 2);
        mCallback1 = new ClickForwarder(this, 1);
        // This runs after the field initializer, so mDirtyFlags becomes 0x2 rather than all ones,
        // and the first pass is a full one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // This is an assignment, not an OR, so a pending 0x1 is dropped; nothing is
                    // lost because 0x2 also passes the 0x3 mask that rebinds the title.
                    mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.blendController is accepted; any other id returns false and leaves the current
        // controller in place.
        boolean variableSet = true;
        if (com.ralsato.graft.BR.blendController == variableId) {
            setBlendController((com.ralsato.graft.controller.base.BaseBlendController) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBlendController(@Nullable com.ralsato.graft.controller.base.BaseBlendController BlendController) {
        // The field is written before the bit is set, so the next pass reads the new controller;
        // bit 0x1 alone refreshes only the title text, leaving colors and listeners as they were.
        this.mBlendController = BlendController;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ralsato.graft.BR.blendController);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists and no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setBlendController arriving while bindings
        // run sets a fresh bit and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.graft.controller.base.BaseBlendController BlendController = mBlendController;
        int androidxDatabindingViewDataBindingSafeUnboxBlendControllerGetTitleRes = 0;
        int R_colorBottom_ctl_btn_tint = 0;
        int R_colorMain_bg_color_white = 0;
        int R_colorText_select_color1 = 0;

        if ((dirtyFlags & 0x2L) != 0) {



                R_colorBottom_ctl_btn_tint = com.ralsato.material.R.color.bottom_ctl_btn_tint;
                R_colorMain_bg_color_white = com.ralsato.material.R.color.main_bg_color_white;
                R_colorText_select_color1 = com.ralsato.material.R.color.text_select_color1;
        }
        // Mask 0x3 matches either bit. For example, after setBlendController dirtyFlags is 0x1 and
        // 0x1 & 0x3 = 1, so the title is refreshed while the 0x2 blocks are skipped; a null
        // controller leaves the resource at 0, which is still passed to setTextRes.
        if ((dirtyFlags & 0x3L) != 0) {



                if (BlendController != null) {
                    androidxDatabindingViewDataBindingSafeUnboxBlendControllerGetTitleRes = BlendController.getTitleRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            DataBindingAdapters.setTextRes(this.title, androidxDatabindingViewDataBindingSafeUnboxBlendControllerGetTitleRes);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            DarkModeBindings.bindDarkTextColor(this.title, R_colorText_select_color1);
            DarkModeBindings.bindDarkBgColor(this.controllerLayout, R_colorMain_bg_color_white);
            this.cancelButton.setOnClickListener(mCallback1);
            DarkModeBindings.bindTintDark(this.cancelButton, R_colorBottom_ctl_btn_tint);
            this.submitButton.setOnClickListener(mCallback2);
            DarkModeBindings.bindTintDark(this.submitButton, R_colorBottom_ctl_btn_tint);
            DarkModeBindings.bindDarkTextColor(this.bottomMid, R_colorText_select_color1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        switch(sourceId) {
            case 2: {
                // BlendController
                com.ralsato.graft.controller.base.BaseBlendController BlendController = mBlendController;
                // BlendController != null
                boolean BlendControllerJavaLangObjectNull = false;



                // The controller was read once into a local, so the null check and the call act on
                // the same reference.
                BlendControllerJavaLangObjectNull = (BlendController) != (null);
                if (BlendControllerJavaLangObjectNull) {

                    BlendController.startHide();
                }
                break;
            }
            case 1: {
                // BlendController
                com.ralsato.graft.controller.base.BaseBlendController BlendController = mBlendController;
                // BlendController != null
                boolean BlendControllerJavaLangObjectNull = false;



                BlendControllerJavaLangObjectNull = (BlendController) != (null);
                if (BlendControllerJavaLangObjectNull) {

                    BlendController.startShow();
                }
                break;
            }
        }
    }

    // dirty flags: 0x1 = blend controller changed, 0x2 = full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
