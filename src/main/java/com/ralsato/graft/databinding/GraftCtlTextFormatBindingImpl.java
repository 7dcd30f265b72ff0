/*
 * Concrete binding for the text-format panel: it maps the inflated views into the base fields,
 * tracks what changed in a bit set of dirty flags, and in executeBindings copies the current text
 * style onto the views. Bit 0x1 marks the DelegateObserver, bit 0x2 the TextFormatController, and
 * bit 0x4 a full refresh set by invalidateAll. Setters and observable callbacks only set bits and
 * request a rebind. executeBindings takes a snapshot of the bits and, for each group of views,
 * runs only the updates whose inputs changed. The two nested listener classes carry the controller
 * into the click handlers and are reused across passes.
 */
package com.ralsato.graft.databinding;

import android.text.Layout;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.BR;
import com.ralsato.graft.blend.delegate.TextLayerDelegate;
import com.ralsato.graft.blend.span.TextSpan;

/**
 * Only the setters, onFieldChange and executeBindings hold logic; the rest is library plumbing
 * inherited from ViewDataBinding.
 */
public class GraftCtlTextFormatBindingImpl extends GraftCtlTextFormatBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every bound view is found through its binding tag, not through an id.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    // variables
    public AlignClickListener mOldTextFormatControllerApplyAlignmentAndroidViewView;
    /**
     * Both listener fields cache one instance each across passes, so a controller change re-points
     * the existing listener instead of allocating a new one.
     */
    public StyleClickListener mOldTextFormatControllerToggleTextStyleAndroidViewView;

    /**
     * mapBindings walks the root and fills a 12-slot array: slot 0 is the root ConstraintLayout
     * and slots 1 to 11 are the toggles and seek bars.
     */
    public GraftCtlTextFormatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The array indices follow the layout's binding tags: for example, slot 1 is the
     * left-alignment view and slot 8 is the transparency seek bar.
     */
    public GraftCtlTextFormatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[1]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
            , (com.ralsato.common_ui.TextSeekBar) bindings[11]
            , (com.ralsato.common_ui.TextSeekBar) bindings[9]
            , (com.ralsato.common_ui.TextSeekBar) bindings[10]
            , (com.ralsato.common_ui.TextSeekBar) bindings[8]
            );
        // The root layout is kept as its own field because the base class exposes no field for it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tags that mapBindings used to find these views leaves the tags free for
        // other uses.
        this.mboundView0.setTag(null);
        this.alignCenterView.setTag(null);
        this.alignLeftView.setTag(null);
        this.alignRightView.setTag(null);
        this.boldView.setTag(null);
        this.italicView.setTag(null);
        this.strikethroughView.setTag(null);
        this.underlinedView.setTag(null);
        this.fontRowHeightSeekBar.setTag(null);
        this.fontSizeSeekBar.setTag(null);
        this.fontSpacingSeekBar.setTag(null);
        this.fontTransparencySeekBar.setTag(null);
        // Registers this binding on the root so that a later DataBindingUtil.getBinding(root)
        // returns the same instance.
        setRootTag(root);
        // Forces the first pass so that every view gets its listeners and initial state even
        // before any variable is set.
        invalidateAll();
    }

    /**
     * Schedules a pass that refreshes every view, whatever variables were set before.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough here, because 0x4 matches both the 0x5
                // and the 0x6 masks in executeBindings, so every branch runs.
                mDirtyFlags = 0x4L;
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry used by code that only knows the BR ids; each known id is routed to its typed
     * setter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.delegateObserver == variableId) {
            setDelegateObserver((com.ralsato.graft.controller.text.DelegateObserver) variable);
        }
        else if (BR.textFormatController == variableId) {
            setTextFormatController((com.ralsato.graft.controller.text.TextFormatController) variable);
        }
        else {
            // A false result tells the caller that this layout declares no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The observer is both stored and watched, so that changes inside it re-run the style bindings
     * without a new setter call.
     */
    @Override
    public void setDelegateObserver(@Nullable com.ralsato.graft.controller.text.DelegateObserver DelegateObserver) {
        // Slot 0 matches the case in onFieldChange; registering a new object replaces the listener
        // on the old one, and null removes it.
        updateRegistration(0, DelegateObserver);
        this.mDelegateObserver = DelegateObserver;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that its bindable observer property changed; the view
        // update itself happens in the scheduled pass.
        notifyPropertyChanged(BR.delegateObserver);
        super.requestRebind();
    }
    /**
     * Unlike the observer, the controller is stored but not watched, so changes inside it do not
     * trigger a rebind.
     */
    @Override
    public void setTextFormatController(@Nullable com.ralsato.graft.controller.text.TextFormatController textFormatController) {
        this.mTextFormatController = textFormatController;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.textFormatController);
        super.requestRebind();
    }

    /**
     * Called by the library when an object registered with updateRegistration notifies a change;
     * only slot 0 is registered, so any other id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDelegateObserver((com.ralsato.graft.controller.text.DelegateObserver) object, fieldId);
        }
        return false;
    }
    /**
     * An ObservableField notifies BR._all when its value is set; any other field id is ignored and
     * reported as not handled.
     */
    private boolean onChangeDelegateObserver(com.ralsato.graft.controller.text.DelegateObserver DelegateObserver, int fieldId) {
        // Setting bit 0x1 here and returning true lets the library schedule the pass that re-reads
        // the text layer.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Reads the variables once, derives the values to show and writes only the view groups whose
     * masks match the snapshot of the dirty bits.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setter that runs during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The assignment compiles only because DelegateObserver is an ObservableField; its get()
        // yields the TextLayerDelegate currently being edited.
        ObservableField delegateObserver = mDelegateObserver;
        TextLayerDelegate delegateObserverGet = null;
        Layout.Alignment textStyleAlignment = null;
        boolean textStyleFakeBoldText = false;
        boolean textStyleUnderlineText = false;
        com.ralsato.graft.controller.text.TextFormatController textFormatController = mTextFormatController;
        boolean textStyleStrikethroughText = false;
        boolean textStyleAlignCenterText = false;
        int delegateObserverGetAlpha = 0;
        float textStyleLetterSpacing = 0f;
        boolean textStyleAlignLeftText = false;
        TextSpan textStyle = null;
        float textStyleLineSpacing = 0f;
        boolean textStyleItalicText = false;
        int textStyleTextSize = 0;
        AlignClickListener textFormatControllerApplyAlignmentAndroidViewView = null;
        boolean textStyleAlignRightText = false;
        StyleClickListener textFormatControllerToggleTextStyleAndroidViewView = null;

        // Mask 0x5 is observer-changed or full refresh; for example, after only
        // setDelegateObserver the bits are 0x1, this block runs and the 0x6 blocks are skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // Each level of the chain is null-checked, so a missing observer, delegate or
                // style leaves the defaults: false for every toggle and 0 for every seek bar.
                if (delegateObserver != null) {
                    // read DelegateObserver.get()
                    delegateObserverGet = (TextLayerDelegate) delegateObserver.get();
                }


                // The transparency seek bar takes its value from the delegate itself, not from its
                // text style.
                if (delegateObserverGet != null) {
                    // read DelegateObserver.get().alpha
                    delegateObserverGetAlpha = delegateObserverGet.getAlpha();
                    // read DelegateObserver.get().textStyle
                    textStyle = delegateObserverGet.getTextStyle();
                }


                // One style read fills every toggle and seek-bar value, so all views show the same
                // style snapshot.
                if (textStyle != null) {
                    // read DelegateObserver.get().textStyle.textSize
                    textStyleTextSize = textStyle.getTextSize();
                    // read DelegateObserver.get().textStyle.fakeBoldText
                    textStyleFakeBoldText = textStyle.getFakeBoldText();
                    // read DelegateObserver.get().textStyle.italicText
                    textStyleItalicText = textStyle.getItalicText();
                    // read DelegateObserver.get().textStyle.underlineText
                    textStyleUnderlineText = textStyle.getUnderlineText();
                    // read DelegateObserver.get().textStyle.strikethroughText
                    textStyleStrikethroughText = textStyle.getStrikethroughText();
                    // read DelegateObserver.get().textStyle.letterSpacing
                    textStyleLetterSpacing = textStyle.getLetterSpacing();
                    // read DelegateObserver.get().textStyle.alignment
                    textStyleAlignment = textStyle.getAlignment();
                    // read DelegateObserver.get().textStyle.lineSpacing
                    textStyleLineSpacing = textStyle.getLineSpacing();
                }

                // The three comparisons are mutually exclusive, so at most one alignment view is
                // selected; ALIGN_NORMAL selects the left view, and a null alignment selects none.
                textStyleAlignLeftText = textStyleAlignment == Layout.Alignment.ALIGN_NORMAL;
                textStyleAlignRightText = textStyleAlignment == Layout.Alignment.ALIGN_OPPOSITE;
                textStyleAlignCenterText = textStyleAlignment == Layout.Alignment.ALIGN_CENTER;
        }
        // Mask 0x6 is controller-changed or full refresh; with a null controller both listener
        // locals stay null.
        if ((dirtyFlags & 0x6L) != 0) {



                // Each setTextFormatController call returns its listener, non-null here because
                // the controller was just checked, so the same cached object is reused on every
                // pass.
                if (textFormatController != null) {
                    // read textFormatController::applyAlignment
                    textFormatControllerApplyAlignmentAndroidViewView = (((mOldTextFormatControllerApplyAlignmentAndroidViewView == null) ? (mOldTextFormatControllerApplyAlignmentAndroidViewView = new AlignClickListener()) : mOldTextFormatControllerApplyAlignmentAndroidViewView).setTextFormatController(textFormatController));
                    // read textFormatController::toggleTextStyle
                    textFormatControllerToggleTextStyleAndroidViewView = (((mOldTextFormatControllerToggleTextStyleAndroidViewView == null) ? (mOldTextFormatControllerToggleTextStyleAndroidViewView = new StyleClickListener()) : mOldTextFormatControllerToggleTextStyleAndroidViewView).setTextFormatController(textFormatController));
                }
        }
        // When the controller is null the views receive a null listener, which removes their click
        // handlers.
        if ((dirtyFlags & 0x6L) != 0) {

            this.alignCenterView.setOnClickListener(textFormatControllerApplyAlignmentAndroidViewView);
            this.alignLeftView.setOnClickListener(textFormatControllerApplyAlignmentAndroidViewView);
            this.alignRightView.setOnClickListener(textFormatControllerApplyAlignmentAndroidViewView);
            this.boldView.setOnClickListener(textFormatControllerToggleTextStyleAndroidViewView);
            this.italicView.setOnClickListener(textFormatControllerToggleTextStyleAndroidViewView);
            this.strikethroughView.setOnClickListener(textFormatControllerToggleTextStyleAndroidViewView);
            this.underlinedView.setOnClickListener(textFormatControllerToggleTextStyleAndroidViewView);
        }
        // Runs under the same 0x5 mask as the reads above, so the views are written only when the
        // values were freshly read.
        if ((dirtyFlags & 0x5L) != 0) {

            app.ui.drawable.BindingAdapters.bindStvSelected(this.alignCenterView, textStyleAlignCenterText);
            app.ui.drawable.BindingAdapters.bindStvSelected(this.alignLeftView, textStyleAlignLeftText);
            app.ui.drawable.BindingAdapters.bindStvSelected(this.alignRightView, textStyleAlignRightText);
            app.ui.drawable.BindingAdapters.bindStvSelected(this.boldView, textStyleFakeBoldText);
            app.ui.drawable.BindingAdapters.bindStvSelected(this.italicView, textStyleItalicText);
            app.ui.drawable.BindingAdapters.bindStvSelected(this.strikethroughView, textStyleStrikethroughText);
            app.ui.drawable.BindingAdapters.bindStvSelected(this.underlinedView, textStyleUnderlineText);
            // Line spacing, size, letter spacing and alpha go to four different seek bars; with no
            // style or delegate each receives 0.
            com.ralsato.common_ui.SeekBarBindings.setIsbProgress(this.fontRowHeightSeekBar, textStyleLineSpacing);
            com.ralsato.common_ui.SeekBarBindings.setIsbProgress(this.fontSizeSeekBar, textStyleTextSize);
            com.ralsato.common_ui.SeekBarBindings.setIsbProgress(this.fontSpacingSeekBar, textStyleLetterSpacing);
            com.ralsato.common_ui.SeekBarBindings.setIsbProgress(this.fontTransparencySeekBar, delegateObserverGetAlpha);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): delegateObserver
        flag 1 (0x2L): textFormatController
        flag 2 (0x4L): null
    flag mapping end*/
    public static class AlignClickListener implements android.view.View.OnClickListener{
        /**
         * Set through setTextFormatController before the listener is attached to any view.
         */
        public com.ralsato.graft.controller.text.TextFormatController value;
        /**
         * Forwards the clicked view to applyAlignment, so one listener can serve all three
         * alignment views and let the controller tell them apart.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.applyAlignment(arg0); 
        }
        /**
         * Returns the listener itself for a non-null controller, so the caller can assign and
         * attach it in one expression.
         */
        public AlignClickListener setTextFormatController(com.ralsato.graft.controller.text.TextFormatController value) {
            this.value = value;
            if (this.value == null) {
                return null;
            }
            // The same instance is returned each time, so views already holding it start calling
            // the new controller without being re-attached.
            return this;
        }
    }
    /**
     * Shared by the bold, italic, strikethrough and underline views; the clicked view tells
     * toggleTextStyle which style to flip.
     */
    public static class StyleClickListener implements android.view.View.OnClickListener{
        public com.ralsato.graft.controller.text.TextFormatController value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toggleTextStyle(arg0); 
        }
        /**
         * Reuses the same instance on every pass, as AlignClickListener does.
         */
        public StyleClickListener setTextFormatController(com.ralsato.graft.controller.text.TextFormatController value) {
            this.value = value;
            if (this.value == null) {
                return null;
            }
            return this;
        }
    }
}
