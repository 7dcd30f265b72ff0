/*
 * Wires the free-deformation control panel to a FreeDeformationPanel. The four mode buttons share
 * one DeformClickListener that hands each click, with its view, to the panel. The reset button
 * goes through a ClickForwarder to the panel's rotateButton. Setting the controller sets dirty bit
 * 0x1, and invalidateAll sets 0x2; executeBindings clears both and re-attaches the mode listeners
 * for either bit, but applies the background and reset listener only for 0x2. The reset click
 * reads mController at click time, while the mode buttons use the panel stored in the listener at
 * the last pass.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.free_deformation.FreeDeformationPanel;

import app.darkmode.DarkModeBindings;

import app.click2.ClickForwarder;

public class GraftCtlFreeDeformationBindingImpl extends GraftCtlFreeDeformationBinding implements ClickForwarder.ClickCallback {
    
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    
    static {
        VIEW_ID_MAP.put(R.id.v_hd, 6);
        VIEW_ID_MAP.put(R.id.iv_reset, 7);
    }
    
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener resetClickListener;
    // reused for the mode buttons
    public DeformClickListener btnClickListener;
    
    /**
     * Bits: 0x1 means the controller was replaced, and 0x2 is a full rebind. The constructor's
     * invalidateAll replaces the initial all-set value with 0x2.
     */
    public long mDirtyFlags = -1L;
    
    public GraftCtlFreeDeformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 8 slots, indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8,
                INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }
    
    public GraftCtlFreeDeformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[5]
                , (com.ralsato.common_ui.textView.SuperTextView) bindings[1]
                , (com.ralsato.common_ui.textView.SuperTextView) bindings[3]
                , (com.ralsato.common_ui.textView.SuperTextView) bindings[2]
                , (com.ralsato.common_ui.textView.SuperTextView) bindings[4]
                , (android.view.View) bindings[6]
        );
        this.btnReset.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnFree.setTag(null);
        this.btnPerspective.setTag(null);
        this.btnSkew.setTag(null);
        this.btnStretching.setTag(null);
        setRootTag(root);
        // listeners
        this.resetClickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewCtl sets the panel; any other id returns false.
        if (BR.viewCtl == variableId) {
            setController((FreeDeformationPanel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public void setController(@Nullable FreeDeformationPanel Controller) {
        this.mController = Controller;
        synchronized (this) {
            // 0x1 falls inside the 0x3 mask, so the next pass re-attaches the mode-button
            // listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewCtl);
        super.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.graft.controller.free_deformation.FreeDeformationPanel controller = mController;
        int MainBgColorWhite = 0;
        DeformClickListener btnFreeControllerAndroidViewViewOnClickListenerNull = null;
        if ((dirtyFlags & 0x2L) != 0) {
            MainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
        }
        // Example: setController(null) leaves the bits at 0x1. The mask matches but the panel is
        // null, so the listener variable stays null and all four buttons lose their listener. A
        // non-null panel reuses the cached DeformClickListener and only swaps its value.
        if ((dirtyFlags & 0x3L) != 0 && controller != null) {
            DeformClickListener listener = btnClickListener;
            if (listener == null) {
                listener = new DeformClickListener();
                btnClickListener = listener;
            }
            btnFreeControllerAndroidViewViewOnClickListenerNull = listener.setValue(controller);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The reset listener and the background are set only on a full rebind, since neither
            // depends on the controller.
            this.btnReset.setOnClickListener(resetClickListener);
            DarkModeBindings.bindDarkBgColor(this.rootLayout, MainBgColorWhite);
        }
        // All four buttons share one listener instance; DeformClickListener passes the clicked
        // view on to dispatchClick.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnFree.setOnClickListener(btnFreeControllerAndroidViewViewOnClickListenerNull);
            this.btnPerspective.setOnClickListener(btnFreeControllerAndroidViewViewOnClickListenerNull);
            this.btnSkew.setOnClickListener(btnFreeControllerAndroidViewViewOnClickListenerNull);
            this.btnStretching.setOnClickListener(btnFreeControllerAndroidViewViewOnClickListenerNull);
        }
    }
    // callback impls
    
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // With no panel set, the reset click does nothing.
        FreeDeformationPanel controller = mController;
        // controller != null
        boolean controllerJavaLangObjectNull = (controller) != (null);
        if (controllerJavaLangObjectNull) {
            
            controller.rotateButton();
        }
    }
    
    /**
     * Holds one panel so the same listener object can be reused across binding passes.
     */
    public static class DeformClickListener implements android.view.View.OnClickListener {
        public com.ralsato.graft.controller.free_deformation.FreeDeformationPanel value;
        
        public DeformClickListener setValue(com.ralsato.graft.controller.free_deformation.FreeDeformationPanel value) {
            this.value = value;
            // Returning null for a null panel lets a caller attach nothing instead of a listener
            // with no panel.
            return value == null ? null : this;
        }
        
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings attaches this listener only after setValue with a non-null panel, so
            // value is set whenever this runs from those buttons.
            this.value.dispatchClick(arg0);
        }
    }
}
