/*
 * Fills the view fields of FragmentLongPicturesSaveBinding and applies colour resources to its
 * text views, its back icon and its root ScrollView. The constructor maps the inflated tree into a
 * 27-slot array, hands the typed slots to the superclass, clears the layout's binding tags and
 * calls invalidateAll. That call sets a single dirty bit and requests a rebind. executeBindings
 * later takes and clears the dirty bits under the object lock and, when bit 0 is set, passes fixed
 * colour resource ids to DarkModeBindings for twelve views. No variables or observable fields
 * exist, and within this class only invalidateAll sets the bit again.
 */
package com.ralsato.longpictures.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.longpictures.R;

import app.darkmode.DarkModeBindings;

public class FragmentLongPicturesSaveBindingImpl extends FragmentLongPicturesSaveBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots 12 to 26 for views found by id alone; slots 0 to 11 come from
     * the views' binding tags and are exactly the views executeBindings colours. For example,
     * R.id.rv_routing maps to 17, so bindings[17] becomes rvRouting.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.underscore, 12);
        sViewsWithIds.put(R.id.iv_triangle, 13);
        sViewsWithIds.put(R.id.iv_album, 14);
        sViewsWithIds.put(R.id.iv_share, 15);
        sViewsWithIds.put(R.id.ll_view, 16);
        sViewsWithIds.put(R.id.rv_routing, 17);
        sViewsWithIds.put(R.id.bg_vip, 18);
        sViewsWithIds.put(R.id.iv_vip_flag, 19);
        sViewsWithIds.put(R.id.tv_subscribe, 20);
        sViewsWithIds.put(R.id.tv_subscribe_content_one, 21);
        sViewsWithIds.put(R.id.tv_subscribe_content_two, 22);
        sViewsWithIds.put(R.id.ad_one, 23);
        sViewsWithIds.put(R.id.adBannerViewOne, 24);
        sViewsWithIds.put(R.id.ad_two, 25);
        sViewsWithIds.put(R.id.adBannerViewTwo, 26);
    }
    // views
    @NonNull
    public final android.widget.ScrollView mboundView0;

    public FragmentLongPicturesSaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the slot count: 12 tagged views in slots 0 to 11 plus the 15 id-mapped views in
        // slots 12 to 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    public FragmentLongPicturesSaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields; each slot is cast to the type the superclass expects, for
        // example slot 8 to cbNo and slot 7 to cbYes, and a slot holding a different view type
        // fails with ClassCastException here during construction.
        super(bindingComponent, root, 0
            , (com.example.ads.AdBannerView) bindings[24]
            , (com.example.ads.AdBannerView) bindings[26]
            , (androidx.cardview.widget.CardView) bindings[23]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (android.view.View) bindings[18]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[4]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[20]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[21]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[22]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[12]
            );
        // Only the tagged views, slots 0 to 11, get their tags cleared, since those tags were used
        // to locate them during mapping.
        this.cbNo.setTag(null);
        this.cbYes.setTag(null);
        this.ivBack.setTag(null);
        // Slot 0 is the root ScrollView; the superclass has no field for it, so it is kept here
        // for the background colour step.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.sizeTip.setTag(null);
        this.tvAlbum.setTag(null);
        this.tvContinueEditing.setTag(null);
        this.tvDelete.setTag(null);
        this.tvMaximumPixel.setTag(null);
        this.tvShare.setTag(null);
        this.tvSize.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Must come after every field is assigned, because the rebind it requests reads those
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value of mDirtyFlags drops to
                // 0x1, the only bit this class reads.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later pass instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Right after construction mDirtyFlags is 0x1, so this returns true until
            // executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Declares no variables, so the value is dropped and true is returned for every
        // variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never marks anything dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and zeroing under the lock means an invalidateAll that lands while views
        // are being updated sets the bit again and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int daynight0 = 0;
        int daynight2 = 0;
        int daynight1 = 0;
        // Worked case: after the constructor dirtyFlags is 0x1, and 0x1 & 0x1 is 1, so the colours
        // are applied; a second call without invalidateAll reads 0 and changes nothing.
        boolean bindingflag0 = (dirtyFlags & 0x1L) != 0;
        if (bindingflag0) {
            // These are resource ids, not resolved colour values; DarkModeBindings receives the
            // ids themselves.
            daynight0 = com.ralsato.material.R.color.main_bg_color_white;
            daynight2 = com.ralsato.material.R.color.text_select_color1;
            daynight1 = com.ralsato.material.R.color.text_no_select_color1;
        }
        // Apply the dark-mode aware colour resources to the bound views
        if (bindingflag0) {
            // daynight2 goes to most text views and the ivBack tint, daynight1 only to sizeTip,
            // and daynight0 only to the root ScrollView background.
            DarkModeBindings.bindDarkTextColor(this.cbNo, daynight2);
            DarkModeBindings.bindDarkTextColor(this.cbYes, daynight2);
            DarkModeBindings.bindTintDark(this.ivBack, daynight2);
            DarkModeBindings.bindDarkBgColor(this.mboundView0, daynight0);
            DarkModeBindings.bindDarkTextColor(this.sizeTip, daynight1);
            DarkModeBindings.bindDarkTextColor(this.tvAlbum, daynight2);
            DarkModeBindings.bindDarkTextColor(this.tvContinueEditing, daynight2);
            DarkModeBindings.bindDarkTextColor(this.tvDelete, daynight2);
            DarkModeBindings.bindDarkTextColor(this.tvMaximumPixel, daynight2);
            DarkModeBindings.bindDarkTextColor(this.tvShare, daynight2);
            DarkModeBindings.bindDarkTextColor(this.tvSize, daynight2);
            DarkModeBindings.bindDarkTextColor(this.tvTitle, daynight2);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
