/*
 * Concrete binding for home_draft. It sorts the inflated views into a fixed array of slots, hands
 * thirteen of them to the base constructor and keeps the root and one text view itself. A single
 * dirty bit drives the only work in executeBindings, which applies color resources to three views.
 * The constructor sets that bit through invalidateAll, so the colors are applied on the first
 * binding pass. setVariable and onFieldChange never mark anything dirty.
 */
package com.ralsato.knockout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.knockout.R;

public class HomeDraftBindingImpl extends HomeDraftBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array built by mapBindings. For example,
        // R.id.iv_copy goes to slot 14, which the constructor passes on as ivCopy. Slots 0 to 2
        // are not listed here: the constructor reads them as the root, mboundView1 and btnVip.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vip_show_group, 3);
        sViewsWithIds.put(R.id.head_layout, 4);
        sViewsWithIds.put(R.id.tv_edit_draft, 5);
        sViewsWithIds.put(R.id.tv_edit_draft_complete, 6);
        sViewsWithIds.put(R.id.tv_edit_draft_select_all, 7);
        sViewsWithIds.put(R.id.vip_layout, 8);
        sViewsWithIds.put(R.id.tv_draft_tag, 9);
        sViewsWithIds.put(R.id.btn_go_vip, 10);
        sViewsWithIds.put(R.id.draftView, 11);
        sViewsWithIds.put(R.id.ll_edit_draft, 12);
        sViewsWithIds.put(R.id.iv_delete, 13);
        sViewsWithIds.put(R.id.iv_copy, 14);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;

    public HomeDraftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array length, one more than the highest slot, 14, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public HomeDraftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing observable is registered, which matches onFieldChange
        // always returning false. The arguments must follow the base constructor's order, not slot
        // order: slot 10 is btnGoVip, while slot 2 is btnVip.
        super(bindingComponent, root, 0
            , (com.ralsato.common_ui.selection.SelTextView) bindings[10]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[14]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[13]
            , (com.ralsato.common_ui.card.CardConstraintLayout) bindings[12]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[9]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            );
        // Tags are cleared only on the views in slots 0 to 2, which are the three views styled in
        // executeBindings.
        this.btnVip.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value of mDirtyFlags with 0x1 and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class tests, so setting it alone makes executeBindings
                // reapply every color.
                mDirtyFlags = 0x1L;
        }
        // requestRebind asks ViewDataBinding to run executeBindings on a later pass instead of
        // binding inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts. Between the constructor and the first executeBindings the value
            // is 0x1, so this returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means an invalidateAll that arrives
        // while colors are being applied sets the bit again for the next pass, instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These stay 0 when the bit is clear. The second check then skips the calls, so a 0 id is
        // never passed on.
        int androidxAppAndroidColorMainBgColorWhite = 0;
        int androidxAppAndroidColorTextSelectColor1 = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                androidxAppAndroidColorMainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
                androidxAppAndroidColorTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // btnVip and mboundView1 receive the same text color id, and the root receives the
            // background id. Each id goes to the DarkModeBindings helper rather than being set on
            // the view directly.
            app.darkmode.DarkModeBindings.bindDarkTextColor(this.btnVip, androidxAppAndroidColorTextSelectColor1);
            app.darkmode.DarkModeBindings.bindDarkBgColor(this.mboundView0, androidxAppAndroidColorMainBgColorWhite);
            app.darkmode.DarkModeBindings.bindDarkTextColor(this.mboundView1, androidxAppAndroidColorTextSelectColor1);
        }
    }
    // All bits set: everything is dirty until the first binding pass
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
