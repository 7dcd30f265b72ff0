/*
 * Binds the erase control panel to an erase stack. It watches the stack's undo and redo
 * ObservableFields and makes the previous and next buttons clickable only while the matching list
 * has entries. Setters and field-change callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose bits are set.
 * Clicks on the two buttons reach _internalCallbackOnClick through ClickForwarder instances, which
 * then calls undo or redo on whatever stack is set at click time; the constructor ends with
 * invalidateAll so the first pass binds everything.
 */
package com.ralsato.graft.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.ralsato.graft.BR;
import com.ralsato.graft.ObservableListController;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.erase.EraseController;

import java.util.LinkedList;

import app.darkmode.DarkModeBindings;

import app.click2.ClickForwarder;

public class GraftCtlEraseBindingImpl extends GraftCtlEraseBinding implements ClickForwarder.ClickCallback {
    
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    
    static {
        VIEW_ID_MAP.put(R.id.scale_Target_view, 4);
        VIEW_ID_MAP.put(R.id.tv_brush_size, 5);
        VIEW_ID_MAP.put(R.id.isb_brush_size, 6);
        VIEW_ID_MAP.put(R.id.tv_soft, 7);
        VIEW_ID_MAP.put(R.id.isb_soft, 8);
        VIEW_ID_MAP.put(R.id.tv_offset, 9);
        VIEW_ID_MAP.put(R.id.isb_offset, 10);
        VIEW_ID_MAP.put(R.id.cl_s, 11);
        VIEW_ID_MAP.put(R.id.stv_erase, 12);
        VIEW_ID_MAP.put(R.id.stv_restore, 13);
        VIEW_ID_MAP.put(R.id.stv_move, 14);
    }
    
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout3;
    @NonNull
    public final View bgView;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener undoClickListener;
    @Nullable
    public final android.view.View.OnClickListener redoClickListener;
    
    /**
     * Pending-work bits: 0x1 means the redo field changed, 0x2 the undo field changed, 0x4 the
     * eraseStack was replaced, and 0x10 is a full rebind from invalidateAll. Every read and write
     * in this class happens under synchronized(this). It starts with all bits set until the
     * constructor's invalidateAll narrows it to 0x10.
     */
    public long mDirtyFlags = -1L;
    
    public GraftCtlEraseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        // 15 is the size of the bindings array, one slot for each index 0 to 14 used by the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15,
                INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }
    
    public GraftCtlEraseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                     View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[6]
                , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[10]
                , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[8]
                , (android.view.View) bindings[4]
                , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
                , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
                , (com.ralsato.common_ui.selection.SelTextView) bindings[12]
                , (com.ralsato.common_ui.selection.SelTextView) bindings[14]
                , (com.ralsato.common_ui.selection.SelTextView) bindings[13]
                , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[5]
                , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[9]
                , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[7]
        );
        // These views are now held in fields, so their binding tags are cleared.
        this.nextButton.setTag(null);
        this.previousButton.setTag(null);
        this.rootLayout3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.bgView = (android.view.View) bindings[3];
        this.bgView.setTag(null);
        setRootTag(root);
        // listeners
        this.undoClickListener = new ClickForwarder(this, 1);
        this.redoClickListener = new ClickForwarder(this, 2);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the pending bits rather than ORing into them. 0x10 alone hits every
            // mask in executeBindings (0x17, 0x15, 0x16 and 0x10), so the next pass redoes all
            // views.
            mDirtyFlags = 0x10L;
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
        // Any id other than these two returns false, telling the caller this binding has no such
        // variable.
        if (BR.controller == variableId) {
            setController((com.ralsato.graft.controller.erase.EraseController) variable);
        } else if (BR.eraseStack == variableId) {
            setEraseStack((com.ralsato.graft.controller.erase.EraseController.EraseStack) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public void setController(@Nullable com.ralsato.graft.controller.erase.EraseController Controller) {
        this.controller = Controller;
    }
    
    @Override
    public void setEraseStack(@Nullable EraseController.EraseStack EraseStack) {
        this.eraseStack = EraseStack;
        synchronized (this) {
            // Bit 0x4 falls inside both 0x15 and 0x16, so a new stack makes the next pass
            // re-register and re-read both its redo and undo fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.eraseStack);
        super.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration slots used in executeBindings: 0 for the
        // redo field, 1 for the undo field.
        switch (localFieldId) {
            case 0:
                return onRedoChanged((androidx.databinding.ObservableField<java.util.LinkedList<java.lang.String>>) object, fieldId);
            case 1:
                return onUndoChanged((androidx.databinding.ObservableField<java.util.LinkedList<java.lang.String>>) object, fieldId);
        }
        return false;
    }
    
    public final boolean onRedoChanged(ObservableField<LinkedList<String>> eraseStackRedo, int fieldId) {
        // Only a change reported with BR._all, the id ObservableField uses when its value is set,
        // marks the redo bit. Any other id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    public final boolean onUndoChanged(ObservableField<LinkedList<String>> eraseStackUndo, int fieldId) {
        // Same rule as onRedoChanged, but it sets bit 0x2 so that only the undo side is refreshed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock. A change arriving while the views
            // update therefore sets fresh bits and asks for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableListController eraseStack = this.eraseStack;
        int MainBgColorWhite = 0;
        // buttons are clickable only while their list has entries
        boolean eraseStackUndoNotEmpty;
        boolean eraseStackRedoNotEmpty;
        
        // Example: after onUndoChanged the bits are 0x2. 0x2 & 0x17 is nonzero, so this block
        // runs; 0x2 & 0x15 is 0, so redo stays false and its button is untouched; 0x2 & 0x16 is
        // nonzero, so undo is re-read.
        if ((dirtyFlags & 0x17L) != 0) {
            eraseStackUndoNotEmpty = true;
            LinkedList eraseStackUndoGet = null;
            if ((dirtyFlags & 0x15L) != 0) {
                // read eraseStack.redo
                ObservableField eraseStackRedo = (eraseStack != null) ? eraseStack.getRedoObservableField() : null;
                // Registering slot 0 routes later changes of this field to onRedoChanged. With no
                // stack the field is null and the slot watches nothing.
                updateRegistration(0, eraseStackRedo);
                
                // read eraseStack.redo.get()
                LinkedList eraseStackRedoGet = (eraseStackRedo != null) ? (LinkedList) eraseStackRedo.get() : null;
                // A missing stack, field or list counts as size 0, so the next button ends up not
                // clickable.
                eraseStackRedoNotEmpty = ((eraseStackRedoGet != null) ? eraseStackRedoGet.size() : 0) > 0;
            } else {
                eraseStackRedoNotEmpty = false;
            }
            if ((dirtyFlags & 0x16L) != 0) {
                // read eraseStack.undo
                ObservableField eraseStackUndo = (eraseStack != null) ? eraseStack.getUndoObservableField() : null;
                updateRegistration(1, eraseStackUndo);
                
                // read eraseStack.undo.get()
                if (eraseStackUndo != null) {
                    eraseStackUndoGet = (LinkedList) eraseStackUndo.get();
                }
                // Undo starts true and is cleared here only when the list is null or empty. For
                // example, a list of 3 entries keeps it true.
                if (((eraseStackUndoGet != null) ? eraseStackUndoGet.size() : 0) <= 0) {
                    eraseStackUndoNotEmpty = false;
                }
            } else {
                eraseStackUndoNotEmpty = false;
            }
        } else {
            eraseStackRedoNotEmpty = false;
            eraseStackUndoNotEmpty = false;
        }
        // Only a full rebind applies the background, since no variable affects it.
        if ((dirtyFlags & 0x10L) != 0) {
            MainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
        }
        if ((dirtyFlags & 0x10L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.bgView, MainBgColorWhite);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Sets the listener and the clickable flag together; the listener stays attached even
            // while the button is not clickable.
            ViewBindingAdapter.setOnClick(this.nextButton, this.redoClickListener, eraseStackRedoNotEmpty);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            ViewBindingAdapter.setOnClick(this.previousButton, this.undoClickListener, eraseStackUndoNotEmpty);
        }
    }
    // callback impls
    
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The stack is read at click time, so the click acts on the stack set at that moment; with
        // no stack set, the click does nothing.
        switch (sourceId) {
            case 1: {
                // eraseStack.undo()
                EraseController.EraseStack eraseStack = this.eraseStack;
                // eraseStack != null
                boolean eraseStackJavaLangObjectNull = (eraseStack) != (null);
                if (eraseStackJavaLangObjectNull) {
                    
                    eraseStack.undo();
                }
                break;
            }
            case 2: {
                // eraseStack.redo()
                EraseController.EraseStack eraseStack11 = this.eraseStack;
                // eraseStack != null
                boolean eraseStackJavaLangObjectNull11 = (eraseStack11) != (null);
                if (eraseStackJavaLangObjectNull11) {
                    
                    eraseStack11.redo();
                }
                break;
            }
        }
    }
}
