/*
 * Implements the graft_ctl_text binding by tracking which inputs changed in a dirty-flag mask and
 * applying only the matching view updates in executeBindings. setDelegateObserver and
 * setTextController set their bits and request a rebind, and a whole-object change reported for
 * the registered observer also sets the observer bit. executeBindings snapshots and clears the
 * mask. It then pushes the delegate's source text into etInput and the delegate into any inflated
 * stubs, rewires click listeners to the controller, and applies dark-mode colors on a full pass.
 * Cancel and ok clicks go through _internalCallbackOnClick, which reads the current controller at
 * click time.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.click2.ClickForwarder;
import app.darkmode.DarkModeBindings;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.blend.delegate.TextLayerDelegate;
import com.ralsato.graft.controller.base.BaseBlendController;
import com.ralsato.graft.controller.text.DelegateObserver;
import com.ralsato.graft.controller.text.TextController;

public class GraftCtlTextBindingImpl extends GraftCtlTextBinding implements ClickForwarder.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array that mapBindings fills, and the
        // constructor reads those same slots, so the numbers here and there must agree; for
        // example, text_style_layout_stub goes to slot 12, which becomes textStyleLayoutStub.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_style_layout_stub, 12);
        sViewsWithIds.put(R.id.text_template_layout_stub, 13);
        sViewsWithIds.put(R.id.text_font_layout_stub, 14);
        sViewsWithIds.put(R.id.rv_color, 15);
        sViewsWithIds.put(R.id.new_text_font_layout_stub, 16);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    // click callbacks
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    public GraftCtlTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array, slots 0 to 16, with slot 0 holding the root
        // ConstraintLayout and the rest covering every view read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public GraftCtlTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observable slot, the one setDelegateObserver
        // registers as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[1]
            , (android.widget.FrameLayout) bindings[11]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[16])
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[14])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[12])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[13])
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[10]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[9]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[8]
            , (android.view.View) bindings[5]
            );
        // Tags are cleared once mapBindings has used them to locate these views.
        this.etInput.setTag(null);
        this.etLayout.setTag(null);
        this.flFontController.setTag(null);
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        // Linking each stub proxy to this binding lets a stub that inflates later produce a child
        // binding tied to this one, which executeBindings then runs.
        this.newTextFontLayoutStub.setContainingBinding(this);
        this.textFontLayoutStub.setContainingBinding(this);
        this.textStyleLayoutStub.setContainingBinding(this);
        this.textTemplateLayoutStub.setContainingBinding(this);
        this.tvEditAdd.setTag(null);
        this.tvEditCancel.setTag(null);
        this.tvEditOk.setTag(null);
        this.tvFont.setTag(null);
        this.tvKeyboard.setTag(null);
        this.tvStyle.setTag(null);
        this.tvTemplate.setTag(null);
        this.vSeparate.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickForwarder(this, 1);
        mCallback3 = new ClickForwarder(this, 2);
        // Schedules the first pass, so the dark-mode colors and the fixed listeners get applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 is enough for a full pass, because every flag test in
                // executeBindings includes 0x4: both 0x5 and 0x6 contain it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a delegate change that has not been bound
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare, so a caller can tell the variable
        // was ignored.
        if (BR.textDelegateObserver == variableId) {
            setDelegateObserver((DelegateObserver) variable);
        }
        else if (BR.textController == variableId) {
            setTextController((TextController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDelegateObserver(@Nullable DelegateObserver TextDelegateObserver) {
        // Registering under slot 0 stops observing the previous observer and starts observing the
        // new one, so later changes to it reach onFieldChange case 0.
        updateRegistration(0, TextDelegateObserver);
        this.mDelegateObserver = TextDelegateObserver;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.textDelegateObserver);
        super.requestRebind();
    }
    @Override
    public void setTextController(@Nullable TextController TextController) {

        // There is no registration here: the controller is not observed, so only calling this
        // setter again rebinds its listeners.
        this.mTextController = TextController;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.textController);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDelegateChanged((DelegateObserver) object, fieldId);
        }
        return false;
    }
    private boolean onDelegateChanged(DelegateObserver TextDelegateObserver, int fieldId) {
        // Only a whole-object change (BR._all) marks the observer dirty; a change to any single
        // property returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // tvEditCancel
                BaseBlendController controller = mTextController;
                if (controller != null) {
                    controller.onCancelClick();
                }
                break;
            }
            case 2: {
                // tvEditOk
                BaseBlendController controller = mTextController;
                if (controller != null) {
                    controller.onConfirmClick();
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // The mask is copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DelegateObserver delegateObserver = mDelegateObserver;
        com.ralsato.graft.controller.text.TextController textController = mTextController;
        java.lang.String delegateObserverSrcRender = null;
        com.ralsato.graft.blend.delegate.TextLayerDelegate delegateObserverDelegate = null;
        ControlClickAction textControllerToolClick = null;
        ControlClickAltAction textControllerConfirmClick = null;

        // 0x5 means the observer bit or a full pass; for example, after only setTextController the
        // mask is 0x2, and 0x2 & 0x5 is 0, so the text field keeps its current text.
        if ((dirtyFlags & 0x5L) != 0) {
                if (delegateObserver != null) {
                    // read the delegate held by delegateObserver
                    delegateObserverDelegate = (TextLayerDelegate) delegateObserver.get();
                }
                // A null observer or a null delegate leaves delegateObserverSrcRender null, and
                // that null is still written to etInput and the stubs below.
                if (delegateObserverDelegate != null) {
                    // read the delegate's source render text
                    delegateObserverSrcRender = (String) delegateObserverDelegate.getSrcRender();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // listeners stay null while no controller is bound
            if (textController != null) {
                if (mControlOnClickListenerAndroidViewViewOnClickListener == null) {
                    mControlOnClickListenerAndroidViewViewOnClickListener = new ControlClickAction();
                }
                // The listener instance is reused across passes; setValue swaps in the new
                // controller and returns null for a null one, so the views below then get a null
                // listener.
                textControllerToolClick = mControlOnClickListenerAndroidViewViewOnClickListener.setValue(textController);
            }
            if (textController != null) {
                if (mControlOnClickListenerAndroidViewViewOnClickListener1 == null) {
                    mControlOnClickListenerAndroidViewViewOnClickListener1 = new ControlClickAltAction();
                }
                textControllerConfirmClick = mControlOnClickListenerAndroidViewViewOnClickListener1.setValue(textController);
            }
        }
        // This runs only on a full pass, so these colors and the two fixed click listeners are
        // applied once per invalidateAll, not on every variable change.
        if ((dirtyFlags & 0x4L) != 0) {
            // colors are passed as resource ids
            DarkModeBindings.bindDarkTextColor(this.etInput, com.ralsato.material.R.color.text_select_color1);
            DarkModeBindings.bindDarkBgColor(this.etLayout, com.ralsato.material.R.color.main_bg_color_white);
            DarkModeBindings.bindDarkBgColor(this.flFontController, com.ralsato.material.R.color.main_bg_color_white);
            DarkModeBindings.bindDarkBgColor(this.constraintLayout, com.ralsato.material.R.color.main_bg_color_white);
            this.tvEditCancel.setOnClickListener(mCallback2);
            DarkModeBindings.bindTintDark(this.tvEditCancel, com.ralsato.material.R.color.text_select_color1);
            this.tvEditOk.setOnClickListener(mCallback3);
            DarkModeBindings.bindTintDark(this.tvEditOk, com.ralsato.material.R.color.text_select_color1);
            DarkModeBindings.bindDarkBgColor(this.vSeparate, com.ralsato.material.R.color.text_select_color1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Stubs not inflated yet get nothing here, and one inflated later gets the value only
            // on the next pass that has the observer bit set; the value passed to them is the
            // delegate itself, not its observer.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInput, delegateObserverSrcRender);
            if(textFontLayoutStub.isInflated()) {
                textFontLayoutStub.getBinding().setVariable(BR.textDelegateObserver, delegateObserverDelegate);
            }
            if(textStyleLayoutStub.isInflated()) {
                textStyleLayoutStub.getBinding().setVariable(BR.textDelegateObserver, delegateObserverDelegate);
            }
            if(textTemplateLayoutStub.isInflated()) {
                textTemplateLayoutStub.getBinding().setVariable(BR.textDelegateObserver, delegateObserverDelegate);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // tvEditAdd gets the confirm listener, while the four tool tabs share one listener
            // that passes the clicked view to onToolClicked.
            this.tvEditAdd.setOnClickListener(textControllerConfirmClick);
            this.tvFont.setOnClickListener(textControllerToolClick);
            this.tvKeyboard.setOnClickListener(textControllerToolClick);
            this.tvStyle.setOnClickListener(textControllerToolClick);
            this.tvTemplate.setOnClickListener(textControllerToolClick);
        }
        // Child bindings of inflated stubs run on every pass regardless of the mask, including
        // newTextFontLayoutStub, which never receives the delegate.
        if (textFontLayoutStub.getBinding() != null) {
            executeBindingsOn(textFontLayoutStub.getBinding());
        }
        if (textStyleLayoutStub.getBinding() != null) {
            executeBindingsOn(textStyleLayoutStub.getBinding());
        }
        if (textTemplateLayoutStub.getBinding() != null) {
            executeBindingsOn(textTemplateLayoutStub.getBinding());
        }
        if (newTextFontLayoutStub.getBinding() != null) {
            executeBindingsOn(newTextFontLayoutStub.getBinding());
        }
    }
    // Listener Stub Implementations
    public static class ControlClickAction implements android.view.View.OnClickListener{
        public com.ralsato.graft.controller.text.TextController value;
        public ControlClickAction setValue(com.ralsato.graft.controller.text.TextController value) {
            this.value = value;
            // Returning null for a null controller lets the caller pass the result straight to
            // setOnClickListener to remove the click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onToolClicked(arg0);
        }
    }
    public static class ControlClickAltAction implements android.view.View.OnClickListener{
        public com.ralsato.graft.controller.text.TextController value;
        public ControlClickAltAction setValue(com.ralsato.graft.controller.text.TextController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onConfirmText(arg0);
        }
    }
    // Listeners
    public ControlClickAction mControlOnClickListenerAndroidViewViewOnClickListener;
    public ControlClickAltAction mControlOnClickListenerAndroidViewViewOnClickListener1;
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): delegateObserver
        flag 1 (0x2L): textController
        flag 2 (0x4L): null
    flag mapping end*/
}
