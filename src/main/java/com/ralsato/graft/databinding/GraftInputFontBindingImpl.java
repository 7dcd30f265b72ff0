/*
 * Concrete binding for the input-font layout. It fills the base fields from the slots mapBindings
 * finds and stores the delegate observer passed through setVariable or its setter. It also applies
 * a dark-mode text color to the import button and a background color to the root. mDirtyFlags uses
 * two bits: bit 1 for a full rebind set by invalidateAll, and bit 0 set when the observer reports
 * a change to the field with id GraftRequestCodes.CODE_0. executeBindings takes and clears both
 * bits under the lock and applies colors when bit 1 is set.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.R;
import com.ralsato.graft.GraftRequestCodes;
import com.ralsato.graft.controller.text.DelegateObserver;

import app.darkmode.DarkModeBindings;

public class GraftInputFontBindingImpl extends GraftInputFontBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 come from ids; slot 0 is the root and slot 1, the import button, is placed
        // by its binding tag.
        sViewsWithIds.put(R.id.text_font_recyclerView, 2);
        sViewsWithIds.put(R.id.text_indicator, 3);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GraftInputFontBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the tagged button and the two id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public GraftInputFontBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed field, local id 0, which onFieldChange routes to
        // onDelegateObserverChanged.
        super(bindingComponent, root, 1
                , (com.ralsato.common_ui.selection.SelTextView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (com.ralsato.common_ui.magicindicator.MagicIndicator) bindings[3]
        );
        // Clears the binding tag of the button so its tag is free for other use.
        this.btnImportFont.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 1; this assignment also drops the all-ones starting value and any
            // pending bit 0.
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
        boolean variableSet = true;
        // Only the id equal to GraftRequestCodes.CODE_47 is accepted; any other id returns false
        // so the caller knows the value was not taken.
        if (GraftRequestCodes.CODE_47 == variableId) {
            setDelegateObserver((DelegateObserver) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDelegateObserver(@Nullable DelegateObserver DelegateObserver) {
        // Only stores the reference; this setter does not request a rebind.
        this.mDelegateObserver = DelegateObserver;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        // Local field 0 is the delegate observer slot reserved in the constructor.
        case 0 :
            return onDelegateObserverChanged((DelegateObserver) object, fieldId);
        }
        return false;
    }
    private boolean onDelegateObserverChanged(DelegateObserver DelegateObserver, int fieldId) {
        // A change to the field with id GraftRequestCodes.CODE_0 marks bit 0 and returns true; any
        // other field id returns false, so no rebind is scheduled.
        if (fieldId == GraftRequestCodes.CODE_0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // bit 0: delegate observer changed, bit 1: full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps bits set by another thread during this
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The color ids are chosen only for a full rebind; when bit 1 is clear they are 0 and the
        // block below is skipped.
        final int androidxConstraintLayoutWidgetConstraintLayouts0 = (dirtyFlags & 0x2L) != 0 ? com.ralsato.material.R.color.main_bg_color_white : 0;
        final int textColor_vmText_text_select_color10 = (dirtyFlags & 0x2L) != 0 ? com.ralsato.material.R.color.text_select_color1 : 0;

        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkTextColor(this.btnImportFont, textColor_vmText_text_select_color10);
            DarkModeBindings.bindDarkBgColor(this.rootLayout, androidxConstraintLayoutWidgetConstraintLayouts0);
        }
    }
}
