/*
 * Implements the toolbar binding. The layout's views are mapped into an eight-slot array, four
 * click listeners are attached on the first full bind, and each click is forwarded to the
 * CupDesignToolbarFragment stored as self. Pending work is kept as bits in mDirtyFlags under the
 * object's lock. invalidateAll and setSelf set bits and request a rebind, and executeBindings
 * takes and clears them. Listeners read mSelf only when clicked, so a new self needs no rewiring.
 */
package com.ralbenex.design.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbenex.design.BR;
import com.ralbenex.design.R;
import com.ralbenex.design.generated.callback.OnClickListener;

public class CupDesignToolbarFragmentBindingImpl extends CupDesignToolbarFragmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id go to these slots: mBottomToolBarParent to 5, mOptionsToolBarParent to
        // 6, mTitle to 7. The root and the four clickable images fill slots 0 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mBottomToolBarParent, 5);
        sViewsWithIds.put(R.id.mOptionsToolBarParent, 6);
        sViewsWithIds.put(R.id.mTitle, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public CupDesignToolbarFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight matches slots 0 to 7, which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CupDesignToolbarFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the binding tags that mapBindings used to locate these views.
        this.mBack.setTag(null);
        this.mCancel.setTag(null);
        this.mDone.setTag(null);
        this.mMakeDone.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Leaves only the 0x2 bit, so the first executeBindings attaches the listeners; mSelf is
        // still null then, so early clicks do nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces the all-ones initial value with just the
                // full-rebind bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from setSelf alone, though
            // executeBindings acts only on 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.self is accepted; other ids return false and change nothing, and a non-fragment
        // value throws ClassCastException.
        if (BR.self == variableId) {
            setSelf((com.ralbenex.design.cup.CupDesignToolbarFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelf(@Nullable com.ralbenex.design.cup.CupDesignToolbarFragment Self) {
        this.mSelf = Self;
        synchronized(this) {
            // executeBindings never tests 0x1, so a new self leaves the listeners in place; they
            // read the new value on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.self);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a bit set while bindings run starts a
            // later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After construction the flags are 0x2, so this branch sets the listeners; a later setSelf
        // alone gives 0x1 and skips it.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mBack.setOnClickListener(mCallback1);
            this.mCancel.setOnClickListener(mCallback3);
            this.mDone.setOnClickListener(mCallback2);
            this.mMakeDone.setOnClickListener(mCallback4);
        }
    }
    // dispatches clicks from the generated listeners by their source id
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // mSelf is read once into a local, so the null check and the call use the same
                // object; with no self the click is dropped.
                com.ralbenex.design.cup.CupDesignToolbarFragment Self = mSelf;
                // self != null
                boolean SelfJavaLangObjectNull = false;



                SelfJavaLangObjectNull = (Self) != (null);
                if (SelfJavaLangObjectNull) {

                    Self.onMBackClicked();
                }
                break;
            }
            case 2: {
                com.ralbenex.design.cup.CupDesignToolbarFragment Self = mSelf;
                // self != null
                boolean SelfJavaLangObjectNull = false;



                SelfJavaLangObjectNull = (Self) != (null);
                if (SelfJavaLangObjectNull) {

                    Self.onMDoneClicked();
                }
                break;
            }
            case 3: {
                com.ralbenex.design.cup.CupDesignToolbarFragment Self = mSelf;
                // self != null
                boolean SelfJavaLangObjectNull = false;



                SelfJavaLangObjectNull = (Self) != (null);
                if (SelfJavaLangObjectNull) {

                    Self.onMCancelClicked();
                }
                break;
            }
            case 4: {
                com.ralbenex.design.cup.CupDesignToolbarFragment Self = mSelf;
                // self != null
                boolean SelfJavaLangObjectNull = false;



                SelfJavaLangObjectNull = (Self) != (null);
                if (SelfJavaLangObjectNull) {

                    Self.onMMakeDoneClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): self
        flag 1 (0x2L): null
    flag mapping end*/
}
