/*
 * Binds the text-watermark editing panel to a TextControllerWatermark and a DelegateObserver.
 * Setters record which input changed as a bit in dirtyFlags and request a rebind. executeBindings
 * then snapshots and clears those bits and updates only the views tied to them. Bit 0x4 is set
 * only by invalidateAll and covers the dark-mode colors and the cancel/OK forwarders. The add and
 * tab listeners are cached objects repointed at the current controller, while cancel and confirm
 * reach _internalCallbackOnClick through ClickForwarder ids 1 and 2. Each pass ends by running the
 * bindings of any inflated stub layouts.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.click2.ClickForwarder;
import app.darkmode.DarkModeBindings;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.graft.R;
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate;
import com.ralsato.graft.blend.delegate.TextLayerDelegate;
import com.ralsato.graft.controller.base.BaseBlendController;
import com.ralsato.graft.controller.text.DelegateObserver;
import com.ralsato.graft.controller.text.TextControllerWatermark;

/**
 * Serves as the ClickForwarder callback target, so forwarders built with this instance report
 * clicks back through _internalCallbackOnClick together with their numeric id.
 */
public class GraftCtlTextWatermarkBindingImpl extends GraftCtlTextWatermarkBinding implements ClickForwarder.ClickCallback {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 12 to 16 of the bindings array are located by these ids, and the constructor reads
        // the same indices, so changing one side without the other casts the wrong view.
        sViewsWithIds.put(R.id.text_style_layout_stub, 12);
        sViewsWithIds.put(R.id.text_font_layout_stub, 13);
        sViewsWithIds.put(R.id.rv_color, 14);
        sViewsWithIds.put(R.id.text_watermark_template_layout_stub, 15);
        sViewsWithIds.put(R.id.new_text_font_layout_stub, 16);
    }
    // listeners
    public WatermarkFirstClickListener firstClickListener;
    /**
     * Both listener fields are created lazily in executeBindings and reused across passes; each
     * pass repoints them at the current controller instead of allocating new ones.
     */
    public WatermarkSecondClickListener secondClickListener;
    // bit 0: delegate observer, bit 1: controller, bit 2: static values
    public long dirtyFlags = -1L;
    /**
     * Created once in the constructor with ids 1 and 2; their clicks arrive in
     * _internalCallbackOnClick as sourceId 1 for cancel and 2 for confirm.
     */
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;

    /**
     * Fills a 17-slot array from the root view and hands it to the main constructor.
     */
    public GraftCtlTextWatermarkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings({"unchecked"})
    public GraftCtlTextWatermarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observable slot 0 used by
        // setDelegateObserver; stub slots are wrapped in ViewStubProxy so they can be held before
        // they are inflated.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (EditText) bindings[3]
            , (View) bindings[1]
            , (FrameLayout) bindings[11]
            , new ViewStubProxy((ViewStub) bindings[16])
            , (RecyclerView) bindings[14]
            , new ViewStubProxy((ViewStub) bindings[13])
            , new ViewStubProxy((ViewStub) bindings[12])
            , new ViewStubProxy((ViewStub) bindings[15])
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (ImageView) bindings[6]
            , (SelTextView) bindings[10]
            , (SelTextView) bindings[7]
            , (SelTextView) bindings[9]
            , (SelTextView) bindings[8]
            , (View) bindings[5]
            );
        // Clears the tag of each bound view once mapBindings has located it.
        this.supernatant_background.setTag(null);
        this.etTextInput.setTag(null);
        this.etTextInputLayout.setTag(null);
        this.flGraftFontControllerContainer.setTag(null);
        // Linking each stub proxy to this binding lets the layout it inflates be bound as a child
        // of this one.
        this.newTextFontLayoutStub.setContainingBinding(this);
        this.textFontLayoutStub.setContainingBinding(this);
        this.textStyleLayoutStub.setContainingBinding(this);
        this.watermarkTemplateLayoutStub.setContainingBinding(this);
        this.tvEditAdd.setTag(null);
        this.tvEditCancel.setTag(null);
        this.tvEditOk.setTag(null);
        this.tvFont.setTag(null);
        this.tvKeyboard.setTag(null);
        this.tvStyle.setTag(null);
        this.tvTemplate.setTag(null);
        this.vSeparateLine.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickForwarder(this, 1);
        mCallback2 = new ClickForwarder(this, 2);
        // Replaces the -1 initial flags with bit 0x4 and requests a rebind, so the first
        // executeBindings applies the colors and the cancel/OK listeners.
        invalidateAll();
    }
    /**
     * Assigns rather than ORs, so pending controller and delegate bits are dropped; the 0x6 and
     * 0x5 masks both include 0x4, so those blocks still run on this pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    /**
     * True while any bit is set, that is, between a setter or invalidateAll and the next
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by BR id and returns false for any id this layout does not declare.
        if (com.ralsato.graft.BR.TextControllerWatermark == variableId) {
            setTextControllerWatermark((TextControllerWatermark) variable);
        }
        else if (com.ralsato.graft.BR.TextDelegateObserver == variableId) {
            setDelegateObserver((DelegateObserver) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x2, which selects only the listener blocks in executeBindings; the controller is
     * not registered for observation, so changes inside it do not trigger a rebind.
     */
    @Override
    public void setTextControllerWatermark(@Nullable TextControllerWatermark TextControllerWatermark) {
        this.mTextControllerWatermark = TextControllerWatermark;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.ralsato.graft.BR.TextControllerWatermark);
        super.requestRebind();
    }
    @Override
    public void setDelegateObserver(@Nullable DelegateObserver delegateObserver) {
        // Registering in slot 0 ties this object's change notifications to case 0 of
        // onFieldChange.
        updateRegistration(0, delegateObserver);
        this.mDelegateObserver = delegateObserver;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ralsato.graft.BR.TextDelegateObserver);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDelegateFieldChange((DelegateObserver) object, fieldId);
        }
        return false;
    }
    private boolean onDelegateFieldChange(DelegateObserver delegateObserver, int fieldId) {
        // Only a BR._all notification sets bit 0x1; any other field id is reported as unhandled
        // and leaves the flags unchanged.
        if (fieldId == com.ralsato.graft.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter running during this pass sets bits
        // for the next pass instead of having them wiped at the end.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TextControllerWatermark textControllerWatermark = mTextControllerWatermark;
        // Read as an ObservableField so its current value can be fetched with get().
        ObservableField delegateObserver = mDelegateObserver;
        String delegateObserverGetSrcRender = null;
        BaseRenderLayerDelegate delegateObserverGet = null;

        WatermarkFirstClickListener editAddClickListener = null;
        WatermarkSecondClickListener tabClickListener = null;

        int textSelectColor1 = 0;
        int mainBgColorWhite = 0;

        // 0x6 means controller or static: after setTextControllerWatermark alone the flags are
        // 0x2, so this block and the listener assignment run while the 0x5 and 0x4 blocks are
        // skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null controller both listener locals stay null, so the add and tab views have
            // their listeners cleared below.
            if (textControllerWatermark != null) {
                WatermarkFirstClickListener first = firstClickListener;
                if (first == null) {
                    first = new WatermarkFirstClickListener();
                    firstClickListener = first;
                }
                // setValue returns the same cached instance, now pointing at this controller.
                editAddClickListener = first.setValue(textControllerWatermark);
                WatermarkSecondClickListener second = secondClickListener;
                if (second == null) {
                    second = new WatermarkSecondClickListener();
                    secondClickListener = second;
                }
                tabClickListener = second.setValue(textControllerWatermark);
            }
        }
        // 0x5 means delegate or static; a null observer or a null value leaves the text local
        // null, and that null is what the input field receives.
        if ((dirtyFlags & 0x5L) != 0) {

                if (delegateObserver != null) {
                    delegateObserverGet = (TextLayerDelegate) delegateObserver.get();
                }


                if (delegateObserverGet != null) {
                    delegateObserverGetSrcRender = (String) delegateObserverGet.getSrcRender();
                }
        }
        // Resource ids are passed on as they are; DarkModeBindings receives the ids rather than
        // resolved colors.
        if ((dirtyFlags & 0x4L) != 0) {
                mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
                textSelectColor1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.supernatant_background, mainBgColorWhite);
            DarkModeBindings.bindDarkTextColor(this.etTextInput, textSelectColor1);
            DarkModeBindings.bindDarkBgColor(this.etTextInputLayout, mainBgColorWhite);
            DarkModeBindings.bindDarkBgColor(this.flGraftFontControllerContainer, mainBgColorWhite);
            // Cancel and OK are wired only on static passes, because the forwarders themselves
            // never change.
            this.tvEditCancel.setOnClickListener(this.mCallback1);
            DarkModeBindings.bindTintDark(this.tvEditCancel, textSelectColor1);
            this.tvEditOk.setOnClickListener(this.mCallback2);
            DarkModeBindings.bindTintDark(this.tvEditOk, textSelectColor1);
            DarkModeBindings.bindDarkBgColor(this.vSeparateLine, textSelectColor1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.etTextInput, delegateObserverGetSrcRender);
            // Only the font and style stubs receive the delegate, and only once they are inflated,
            // because before that there is no binding to receive it.
            if (this.textFontLayoutStub.isInflated()) {
                this.textFontLayoutStub.getBinding().setVariable(com.ralsato.graft.BR.TextDelegateObserver, delegateObserverGet);
            }
            if (this.textStyleLayoutStub.isInflated()) {
                this.textStyleLayoutStub.getBinding().setVariable(com.ralsato.graft.BR.TextDelegateObserver, delegateObserverGet);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.tvEditAdd.setOnClickListener(editAddClickListener);
            this.tvFont.setOnClickListener(tabClickListener);
            this.tvKeyboard.setOnClickListener(tabClickListener);
            this.tvStyle.setOnClickListener(tabClickListener);
            this.tvTemplate.setOnClickListener(tabClickListener);
        }
        // Runs on every pass regardless of the flags, so inflated stub layouts refresh whenever
        // this binding executes.
        if (this.newTextFontLayoutStub.getBinding() != null) {
            executeBindingsOn(this.newTextFontLayoutStub.getBinding());
        }
        if (this.textFontLayoutStub.getBinding() != null) {
            executeBindingsOn(this.textFontLayoutStub.getBinding());
        }
        if (this.textStyleLayoutStub.getBinding() != null) {
            executeBindingsOn(this.textStyleLayoutStub.getBinding());
        }
        if (this.watermarkTemplateLayoutStub.getBinding() != null) {
            executeBindingsOn(this.watermarkTemplateLayoutStub.getBinding());
        }
    }
    /**
     * setValue returns null for a null controller and this instance otherwise, so one expression
     * either sets or clears a view's listener.
     */
    public static class WatermarkFirstClickListener implements View.OnClickListener{
        public TextControllerWatermark value;
        public WatermarkFirstClickListener setValue(TextControllerWatermark value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Dereferences value, which executeBindings guarantees by attaching this listener only
            // after a non-null controller was set.
            this.value.onEditAddClick(arg0);
        }
    }
    /**
     * Same pattern as WatermarkFirstClickListener, shared by the font, keyboard, style and
     * template views, each passing itself to onTabClick.
     */
    public static class WatermarkSecondClickListener implements View.OnClickListener{
        public TextControllerWatermark value;
        public WatermarkSecondClickListener setValue(TextControllerWatermark value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onTabClick(arg0);
        }
    }
    /**
     * Reads the controller field at click time, so clicks use the latest controller and are
     * ignored while none is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        BaseBlendController textControllerWatermark = mTextControllerWatermark;
        if (sourceId == 1) {
            if (textControllerWatermark != null) {
                textControllerWatermark.onCancelClick();
            }
        }
        else if (sourceId == 2) {
            if (textControllerWatermark != null) {
                textControllerWatermark.onConfirmClick();
            }
        }
    }
}
