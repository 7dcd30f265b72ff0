/*
 * Concrete binding for the text-path panel: it maps five views into the base fields and keeps the
 * show-path switch in step with the current text style. Bit 0x1 marks the DelegateObserver and bit
 * 0x4 a full refresh; setters and observer callbacks set bits and request a rebind.
 * executeBindings snapshots the bits, reads the text style's path flag into the switch when the
 * observer changed, and applies the dark-mode text colour only on a full refresh. The
 * TextPathController is stored but drives no binding expression.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.graft.R;
import com.ralsato.graft.BR;
import com.ralsato.graft.blend.delegate.TextLayerDelegate;
import com.ralsato.graft.blend.span.TextSpan;

import app.darkmode.DarkModeBindings;

/**
 * Only the switch has bound values; the list and the curve seek bars are exposed for direct use by
 * callers.
 */
public class GraftCtlTextPathBindingImpl extends GraftCtlTextPathBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views have ids instead of binding tags, so mapBindings finds them by id and puts each
     * at the given index.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Indices 2 to 4 follow the tagged root (0) and switch (1), which gives mapBindings five
        // slots in all.
        sViewsWithIds.put(R.id.rv_path_text, 2);
        sViewsWithIds.put(R.id.tsb_curve, 3);
        sViewsWithIds.put(R.id.tsb_curve_shape, 4);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    /**
     * The count of 5 must cover the highest index in sViewsWithIds plus one.
     */
    public GraftCtlTextPathBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 1 is the switch and slots 2 to 4 come from the id map above, in the order the base
     * constructor takes them.
     */
    public GraftCtlTextPathBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[2]
            , (SwitchCompat) bindings[1]
            , (com.ralsato.common_ui.TextSeekBar) bindings[3]
            , (com.ralsato.common_ui.TextSeekBar) bindings[4]
            );
        // The root ConstraintLayout is kept locally because the base class has no field for it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the switch carry binding tags; the id-mapped views keep their tags
        // untouched.
        this.showPathTextSwitch.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance later.
        setRootTag(root);
        // Starts the first pass so that the switch gets its colour and state before any variable
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both masks used in executeBindings, so plain assignment still
                // refreshes every bound value.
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

    /**
     * Unknown ids return false so that callers can tell the variable does not belong to this
     * layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.delegateObserver == variableId) {
            setDelegateObserver((com.ralsato.graft.controller.text.DelegateObserver) variable);
        }
        else if (BR.textPathController == variableId) {
            setTextPathController((com.ralsato.graft.controller.text.TextPathController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDelegateObserver(@Nullable com.ralsato.graft.controller.text.DelegateObserver DelegateObserver) {
        // Registers at slot 0 so that a value set inside the observer reaches onFieldChange; null
        // removes the registration.
        updateRegistration(0, DelegateObserver);
        this.mDelegateObserver = DelegateObserver;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.delegateObserver);
        super.requestRebind();
    }
    /**
     * Only stores the reference: it sets no dirty bit and requests no rebind, so this call alone
     * does not refresh any view.
     */
    @Override
    public void setTextPathController(@Nullable com.ralsato.graft.controller.text.TextPathController textPathController) {
        this.mTextPathController = textPathController;
    }

    /**
     * Only slot 0 is ever registered, so other ids fall through and report the change as not
     * handled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDelegateObserver((com.ralsato.graft.controller.text.DelegateObserver) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDelegateObserver(com.ralsato.graft.controller.text.DelegateObserver DelegateObserver, int fieldId) {
        // ObservableField sends BR._all when its value is set, so this path marks the switch state
        // for re-reading.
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
     * Reads the path flag when the observer changed and the colour resource on a full refresh,
     * then writes the same two groups to the switch.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextLayerDelegate delegateObserverGet = null;
        boolean textStyleIsPathText = false;
        int rvFieldPathSelectColor = 0;
        ObservableField delegateObserver = mDelegateObserver;
        TextSpan textStyle = null;

        // With bits 0x1 alone only the checked state is refreshed; for example, after
        // setDelegateObserver the colour block under 0x4 is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                if (delegateObserver != null) {
                    // read DelegateObserver.get()
                    delegateObserverGet = (TextLayerDelegate) delegateObserver.get();
                }


                if (delegateObserverGet != null) {
                    // read DelegateObserver.get().textStyle
                    textStyle = delegateObserverGet.getTextStyle();
                }


                // A missing observer, delegate or style leaves the flag false, so the switch is
                // unchecked.
                if (textStyle != null) {
                    // read DelegateObserver.get().textStyle.pathText
                    textStyleIsPathText = textStyle.isPathText();
                }
        }
        // Runs only on a full refresh, since the value is a fixed resource and does not depend on
        // any variable.
        if ((dirtyFlags & 0x4L) != 0) {

                // color resource id, not a resolved color
                rvFieldPathSelectColor = com.ralsato.material.R.color.text_select_color1;
        }
        // Shares the 0x5 mask with the reads above, so the switch is written only when the flag
        // was freshly read.
        if ((dirtyFlags & 0x5L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.showPathTextSwitch, textStyleIsPathText);
        }
        // The colour is applied once per full refresh, so observer updates leave the text colour
        // as it is.
        if ((dirtyFlags & 0x4L) != 0) {

            DarkModeBindings.bindDarkTextColor(this.showPathTextSwitch, rvFieldPathSelectColor);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): delegateObserver
        flag 1 (0x2L): textPathController
        flag 2 (0x4L): null
    flag mapping end*/
}
