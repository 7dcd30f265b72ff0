/*
 * Implements the graffiti control binding: it maps the layout's views into the base fields and
 * keeps the undo and redo buttons' clickability in step with the delegate's observable shape
 * lists. Four dirty bits drive executeBindings. Bits 0x1 and 0x2 come from change notices on the
 * redo and undo observables, 0x4 comes from setDelegate, and 0x8 comes from invalidateAll. The 0x8
 * pass also applies the background colour to the control strip and the background view. Each pass
 * re-reads the delegate's observables and re-registers listeners on them, so replacing the
 * delegate moves the watch to the new delegate's lists.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import com.ralsato.graft.R;
import com.ralsato.graft.blend.delegate.GraffitiController2;

import java.util.LinkedList;

import app.darkmode.DarkModeBindings;

import app.graffiti.shapes.BaseShape;

public class GraftCtlGraffitiBindingImpl extends GraftCtlGraffitiBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Lists only indices 5 to 11. Index 0 (root) and indices 1 to 4 (previous, next, control
        // strip, background) are the views that receive bound values, and they are not listed
        // here.
        sViewsWithIds.put(R.id.stack_btn_Group, 5);
        sViewsWithIds.put(R.id.siv_btn_refresh, 6);
        sViewsWithIds.put(R.id.rv_colors, 7);
        sViewsWithIds.put(R.id.tsb_isb_paint_width, 8);
        sViewsWithIds.put(R.id.siv_erase, 9);
        sViewsWithIds.put(R.id.paint_style_list_view, 10);
        sViewsWithIds.put(R.id.paint_mode_list_view, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GraftCtlGraffitiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 for the root, 1 to 4 for the bound views and 5 to 11 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public GraftCtlGraffitiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slots 0 and 1, which hold the redo and undo
        // observables.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (com.ralsato.common_ui.TextSeekBar) bindings[8]
            , (android.view.View) bindings[4]
            );
        // Clears the view tags on the root and on the four views that receive bound values, so
        // they do not keep the markers that were used while mapping.
        this.llStubCtl.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sivBtnNext.setTag(null);
        this.sivBtnPrevious.setTag(null);
        this.vBg.setTag(null);
        setRootTag(root);
        // Runs after the field initializers and replaces the all-ones starting value of
        // mDirtyFlags with 0x8, so the first pass performs the full set of updates.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone triggers a full pass, because both masks 0xd and 0xe include it.
                mDirtyFlags = 0x8L;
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
            // Only CODE_17 is recognised, as the delegate; any other id returns false and stores
            // nothing.
            if (com.ralsato.graft.GraftRequestCodes.CODE_17 == variableId) {
                setDelegate((com.ralsato.graft.blend.delegate.GraffitiController2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDelegate(@Nullable com.ralsato.graft.blend.delegate.GraffitiController2 Delegate) {
        this.mDelegate = Delegate;
        synchronized(this) {
            // Bit 0x4 makes both list branches re-read the new delegate's observables but leaves
            // the background colour alone.
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of this binding's own bindable delegate property before the rebind is
        // scheduled.
        notifyPropertyChanged(com.ralsato.graft.GraftRequestCodes.CODE_17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls in executeBindings: 0 for redo and 1
        // for undo.
        switch (localFieldId) {
            case 0 :
                return onRedoListChanged((ObservableField<LinkedList<BaseShape>>) object, fieldId);
            case 1 :
                return onUndoListChanged((ObservableField<LinkedList<BaseShape>>) object, fieldId);
        }
        return false;
    }
    public final boolean onRedoListChanged(ObservableField<LinkedList<BaseShape>> Delegate_redoObservable, int fieldId) {
        // Only field id CODE_0 counts. Returning true makes the base schedule a rebind, while
        // other ids return false and change nothing.
        if (fieldId == com.ralsato.graft.GraftRequestCodes.CODE_0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onUndoListChanged(ObservableField<LinkedList<BaseShape>> Delegate_undoObservable, int fieldId) {
        // Same rule as the redo handler, but it sets bit 0x2, so only the undo branch and the
        // previous button are refreshed.
        if (fieldId == com.ralsato.graft.GraftRequestCodes.CODE_0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so bits set during the pass stay for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bgColor = 0;
        // Read once, so the whole pass works with a single delegate.
        GraffitiController2 Delegate = mDelegate;
        boolean DelegateRedoSizeRedoObservablePredicate = false;
        boolean DelegateUndoSizeUndoObservablePredicate = false;

        // 0xf covers all four bits; 0xd (0x8|0x4|0x1) gates the redo work and 0xe (0x8|0x4|0x2)
        // gates the undo work. For example, a redo notice alone gives 0x1: 0x1&0xd runs the redo
        // branch, and 0x1&0xe is 0, so the undo branch is skipped.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<LinkedList<BaseShape>> Delegate_redoObservable = null;
                LinkedList<BaseShape> Delegate_redoObservableGet = null;
                if (Delegate != null) {
                    Delegate_redoObservable = Delegate.getRedoObservable();
                }
                // Called even when the observable is null. It moves slot 0's listener to the
                // current observable or drops it, so a replaced delegate's old list stops
                // triggering rebinds.
                updateRegistration(0, Delegate_redoObservable);
                if (Delegate_redoObservable != null) {
                    // The size is read at pass time, so a list changed in place is seen only when
                    // some dirty bit triggers the next pass.
                    Delegate_redoObservableGet = Delegate_redoObservable.get();
                }
                // "next" is clickable only while there is something to redo
                DelegateRedoSizeRedoObservablePredicate = (Delegate_redoObservableGet != null ? Delegate_redoObservableGet.size() : 0) > 0;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<LinkedList<BaseShape>> Delegate_undoObservable = null;
                LinkedList<BaseShape> Delegate_undoObservableGet = null;
                if (Delegate != null) {
                    Delegate_undoObservable = Delegate.getUndoObservable();
                }
                // Slot 1 follows the same rule for the undo observable: it is re-pointed or
                // dropped on every undo pass.
                updateRegistration(1, Delegate_undoObservable);
                if (Delegate_undoObservable != null) {
                    Delegate_undoObservableGet = Delegate_undoObservable.get();
                }
                // "previous" is clickable only while there is something to undo
                DelegateUndoSizeUndoObservablePredicate = (Delegate_undoObservableGet != null ? Delegate_undoObservableGet.size() : 0) > 0;
            }
        }
        // Only the full-invalidation bit applies the colour, so setDelegate and list changes leave
        // the backgrounds untouched.
        if ((dirtyFlags & 0x8L) != 0) {

                bgColor = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Passes a colour resource id to both the control strip and the background view.
            DarkModeBindings.bindDarkBgColor(this.llStubCtl, bgColor);
            DarkModeBindings.bindDarkBgColor(this.vBg, bgColor);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // For example, a redo list of 3 shapes gives true and makes the next button clickable;
            // a null delegate, a null observable or an empty list gives a size of 0 and therefore
            // false.
            this.sivBtnNext.setClickable(DelegateRedoSizeRedoObservablePredicate);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The same rule applies with the undo list for the previous button.
            this.sivBtnPrevious.setClickable(DelegateUndoSizeUndoObservablePredicate);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): delegate.redoObservable
        flag 1 (0x2L): delegate.undoObservable
        flag 2 (0x4L): delegate
        flag 3 (0x8L): null
    flag mapping end*/
}
