/*
 * Resolves the mine_page view tree into the MinePageBinding fields and five extra views kept only
 * here, then applies fixed dark-mode resource ids to eight views. The constructor maps twenty
 * slots and passes fifteen to the superclass. It keeps slots 0 to 3 and 7 itself, clears the
 * binding tags on the eight tagged views and calls invalidateAll. executeBindings later checks bit
 * 0 of mDirtyFlags and passes each tagged view a drawable, background-color or text-color id
 * through DarkModeBindings.
 */
package com.ralsato.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.account.R;

import app.darkmode.DarkModeBindings;

public class MinePageBindingImpl extends MinePageBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 8 to 19 are filled by view id. Slots 0 to 7 hold the views found by binding tags,
        // and those are the eight views bound in executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_code, 8);
        sViewsWithIds.put(R.id.iv_head, 9);
        sViewsWithIds.put(R.id.iv_vip_user, 10);
        sViewsWithIds.put(R.id.iv_isvip, 11);
        sViewsWithIds.put(R.id.iv_not_vip, 12);
        sViewsWithIds.put(R.id.riv_vip_bg, 13);
        sViewsWithIds.put(R.id.ll_vip, 14);
        sViewsWithIds.put(R.id.tv_vip_name, 15);
        sViewsWithIds.put(R.id.tv_vip_detail, 16);
        sViewsWithIds.put(R.id.tv_open, 17);
        sViewsWithIds.put(R.id.rv_mine, 18);
        sViewsWithIds.put(R.id.ads_banner, 19);
    }
    // bit 0 set: bindings have to be executed again
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout llRoot;
    @NonNull
    public final android.widget.LinearLayout llInfo;
    @NonNull
    public final android.widget.TextView t1;
    @NonNull
    public final android.widget.TextView t2;
    @NonNull
    public final android.widget.RelativeLayout t4;

    public MinePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots cover indexes 0 to 19, the highest being adsBanner in slot 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public MinePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order and follows the id table. For example, ivIsvip comes
        // from slot 11 and ivVipUser from slot 10.
        super(bindingComponent, root, 0
            , (com.example.ads.AdBannerView) bindings[19]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[17]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[16]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[15]
            );
        // The superclass already holds llToLogin, tvName and tvNameDetail from the super call, so
        // only their tags are cleared here. The other five tagged views are first cast from their
        // slots and then cleared.
        this.llToLogin.setTag(null);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.llInfo = (android.widget.LinearLayout) bindings[1];
        this.llInfo.setTag(null);
        this.t1 = (android.widget.TextView) bindings[2];
        this.t1.setTag(null);
        this.t2 = (android.widget.TextView) bindings[3];
        this.t2.setTag(null);
        this.t4 = (android.widget.RelativeLayout) bindings[7];
        this.t4.setTag(null);
        this.tvName.setTag(null);
        this.tvNameDetail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, replacing the field's starting value of -1. hasPendingBindings
                // stays true until a pass runs.
                mDirtyFlags = 0x1L;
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
        // Ignores both arguments and reports true for every id, so no call changes any view.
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
        // The read and reset happen together under the lock. An invalidateAll arriving mid-pass
        // therefore sets bit 0 again and triggers another pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int android_attr_textColor = 0;
        int darkmode_id_bg_1x = 0;
        int darkmode_id_bg = 0;

        // After construction the flags are 1, so the steps below apply these ids: llToLogin and t4
        // get the bg_mine drawable id, llRoot and llInfo the main_bg_color_gray id, and t1, t2,
        // tvName and tvNameDetail the text_select_color1 id. On a pass with clean flags all three
        // ids stay 0 and the calls are skipped.
        if ((dirtyFlags & 0x1L) != 0) {
            android_attr_textColor = com.ralsato.material.R.color.text_select_color1;
            darkmode_id_bg = R.drawable.bg_mine;
            darkmode_id_bg_1x = com.ralsato.material.R.color.main_bg_color_gray;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            DarkModeBindings.bindDarkBgDrawable(this.llToLogin, darkmode_id_bg);
            DarkModeBindings.bindDarkBgColor(this.llRoot, darkmode_id_bg_1x);
            DarkModeBindings.bindDarkBgColor(this.llInfo, darkmode_id_bg_1x);
            DarkModeBindings.bindDarkTextColor(this.t1, android_attr_textColor);
            DarkModeBindings.bindDarkTextColor(this.t2, android_attr_textColor);
            DarkModeBindings.bindDarkBgDrawable(this.t4, darkmode_id_bg);
            DarkModeBindings.bindDarkTextColor(this.tvName, android_attr_textColor);
            DarkModeBindings.bindDarkTextColor(this.tvNameDetail, android_attr_textColor);
        }
    }
}
