/*
 * Connects the views of the P2P result layout to this binding and applies dark-mode colors to four
 * of them. The constructor first has mapBindings fill a 16-slot view array. It then hands the
 * typed views to the superclass, clears the binding tags on the views it styles, and calls
 * invalidateAll. invalidateAll sets dirty bit 0x2 and requests a rebind. executeBindings later
 * takes and clears the mask under the object's lock and, if that bit is set, passes the view and
 * color resource ids to DarkModeBindings.
 */
package com.ralsato.renlelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.renlelor.R;

import app.config2.RequestCodes;

import app.darkmode.DarkModeBindings;

public class PageP2pResultBindingImpl extends PageP2pResultBinding {

    /**
     * Null because the layout has no included layouts, so mapBindings has no nested bindings to
     * build.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots 4 to 15. Slots 0 to 3 are absent here, so mapBindings finds
        // those views by their binding tags instead of by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_result, 4);
        sViewsWithIds.put(R.id.constraintLayout5, 5);
        sViewsWithIds.put(R.id.iv_yes, 6);
        sViewsWithIds.put(R.id.view1, 7);
        sViewsWithIds.put(R.id.iv_no, 8);
        sViewsWithIds.put(R.id.tv_yes, 9);
        sViewsWithIds.put(R.id.tv_no, 10);
        sViewsWithIds.put(R.id.cl_replace, 11);
        sViewsWithIds.put(R.id.tv_replace, 12);
        sViewsWithIds.put(R.id.cl_save, 13);
        sViewsWithIds.put(R.id.tv_save, 14);
        sViewsWithIds.put(R.id.fl_temp, 15);
    }
    // views
    @NonNull
    public final android.widget.TextView mboundView3;

    public PageP2pResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array length, one past the highest slot (15). A new mapping with a larger slot
        // needs this count raised, or mapBindings has no room for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public PageP2pResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing observable is watched. Each cast must match the view type
        // in the layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[8]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[10]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[12]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[14]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[9]
            , (android.view.View) bindings[7]
            );
        // Slots 0 to 3 were found through their tags. Clearing those tags once the views are held
        // leaves the views without them.
        this.clController.setTag(null);
        this.ivBack.setTag(null);
        // This field is read from slot 2, while textView7 is slot 3 (bindings[3] above). The
        // number in the field name is not its slot.
        this.mboundView3 = (android.widget.TextView) bindings[2];
        this.mboundView3.setTag(null);
        this.textView7.setTag(null);
        // Stores this binding on the root view so a later lookup from that view can return it.
        setRootTag(root);
        // Runs last because the rebind it schedules reads every field assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of OR-ing. 0x2 is the only bit executeBindings tests, so this
                // replaces the all-ones starting value with exactly that bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id is accepted. Any other id returns false and changes nothing, and a
        // non-P2PResult object throws ClassCastException on the cast.
        if (RequestCodes.CODE_35 == variableId) {
            setP2pResult((com.ralsato.renlelor.page.P2PResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setP2pResult(@Nullable com.ralsato.renlelor.page.P2PResult P2pResult) {
        // Only stores the reference, and null is allowed. No dirty bit is set and no rebind is
        // requested here.
        this.mP2pResult = P2pResult;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is never a field change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int colorMainBgColorWhite = 0;
        int getTextSelectColor11 = 0;
        // Copying and zeroing inside the lock means each pending mask is consumed by exactly one
        // pass. An invalidateAll arriving afterwards sets the bit again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Outside this branch the ids stay 0, but the second check skips the calls in that case
        // too, so 0 is never passed on.
        if ((dirtyFlags & 0x2L) != 0) {
                colorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
                getTextSelectColor11 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The background gets main_bg_color_white. The back icon tint and both text views
            // share text_select_color1.
            DarkModeBindings.bindDarkBgColor(this.clController, colorMainBgColorWhite);
            DarkModeBindings.bindTintDark(this.ivBack, getTextSelectColor11);
            DarkModeBindings.bindDarkTextColor(this.mboundView3, getTextSelectColor11);
            DarkModeBindings.bindDarkTextColor(this.textView7, getTextSelectColor11);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
