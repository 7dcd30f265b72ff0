/*
 * Concrete binding for the beautify screen: it locates every view of the layout once, passes them
 * to the parent constructor, and on a dirty binding pass applies dark-mode tint and background
 * colour resources to seven views. Dirty state is one bit in mDirtyFlags, set by invalidateAll and
 * consumed by executeBindings under the object's lock. The layout has no variables or observed
 * fields, so setVariable stores nothing and onFieldChange reports no change. Each pass also runs
 * the pending bindings of every tool panel stub that has already been inflated.
 */
package com.ralsato.beautify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.beautify.R;

import app.darkmode.DarkModeBindings;

public class ActivityBeautifyBindingImpl extends ActivityBeautifyBinding  {

    /**
     * No included layouts, hence null.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array that mapBindings fills; slots 7 to 24 come from
     * this table, while slots 0 to 6 are views located through their binding tags.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, the only bit
     * this class reads.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_mSurfaceView, 7);
        sViewsWithIds.put(R.id.mSurfaceView, 8);
        sViewsWithIds.put(R.id.dv_main, 9);
        sViewsWithIds.put(R.id.btn_last, 10);
        sViewsWithIds.put(R.id.btn_next, 11);
        sViewsWithIds.put(R.id.btn_share, 12);
        sViewsWithIds.put(R.id.ad_banner, 13);
        sViewsWithIds.put(R.id.layout_tool, 14);
        sViewsWithIds.put(R.id.ctl_beautify_one_key_stub, 15);
        sViewsWithIds.put(R.id.ctl_beautify_face_stub, 16);
        sViewsWithIds.put(R.id.ctl_beautify_skin_stub, 17);
        sViewsWithIds.put(R.id.ctl_beautify_eliminate_acne_stub, 18);
        sViewsWithIds.put(R.id.ctl_beautify_wrinkle_killer_stub, 19);
        sViewsWithIds.put(R.id.ctl_beautify_thin_stub, 20);
        sViewsWithIds.put(R.id.ctl_beautify_whiten_stub, 21);
        sViewsWithIds.put(R.id.ctl_beautify_filter_stub, 22);
        sViewsWithIds.put(R.id.btn_see, 23);
        sViewsWithIds.put(R.id.fl_wrapper, 24);
    }

    public ActivityBeautifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the size of the bindings array, one more than the highest slot, 24, used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    public ActivityBeautifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its view type in the parent constructor's order, with slot 0 being
        // the root ConstraintLayout; stub slots are wrapped in new ViewStubProxy objects, and the
        // 0 matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (com.example.ads.AdBannerView) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[18])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[16])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[22])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[15])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[17])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[20])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[21])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[19])
            , (android.view.View) bindings[1]
            , (com.ralsato.beautify.widget.DrawingView) bindings[9]
            , (android.view.View) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (com.ralsato.beautify.widget.GLRendererView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // Clears the tags on the seven views found by tag (slots 0 to 6, from homeButton at 4 to
        // controllersRecyclerView at 6) once mapping is done.
        this.homeButton.setTag(null);
        this.refreshButton.setTag(null);
        this.rootLayout.setTag(null);
        // Lets each proxy hand the panel binding it inflates to this binding, so executeBindings
        // can reach it through getBinding.
        this.eliminateAcneStub.setContainingBinding(this);
        this.faceStub.setContainingBinding(this);
        this.filterStub.setContainingBinding(this);
        this.oneKeyStub.setContainingBinding(this);
        this.skinStub.setContainingBinding(this);
        this.thinStub.setContainingBinding(this);
        this.whitenStub.setContainingBinding(this);
        this.wrinkleKillerStub.setContainingBinding(this);
        this.gpuBackground.setTag(null);
        this.mainBackground.setTag(null);
        this.headLayout.setTag(null);
        this.controllersRecyclerView.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that view can
        // find it.
        setRootTag(root);
        // Marks the colour step dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings reads and clears under the same lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings to run later rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, stores nothing, and reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock means an invalidateAll that arrives while
        // this pass runs sets the bit again and gets a pass of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These hold colour resource ids, not colour values; DarkModeBindings receives the ids.
        int darkBgColor = 0;
        int darkTextColor = 0;
        int colorPrimary = 0;
        int darkBgViewColor = 0;
        // Example: right after construction dirtyFlags is 0x1, so 0x1 & 0x1 is non-zero and the
        // ids are loaded; a later pass with no invalidateAll in between reads 0 and skips both
        // blocks.
        if ((dirtyFlags & 0x1L) != 0) {

                darkBgColor = com.ralsato.material.R.color.home_pager_bg;
                darkTextColor = com.ralsato.material.R.color.main_bg_color_white;
                colorPrimary = com.ralsato.material.R.color.text_select_color1;
                darkBgViewColor = com.ralsato.material.R.color.main_content_bg_color_gray;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The two buttons get a tint and the other five views a background, with the root, the
            // header and the list sharing one resource.
            DarkModeBindings.bindTintDark(this.homeButton, colorPrimary);
            DarkModeBindings.bindTintDark(this.refreshButton, colorPrimary);
            DarkModeBindings.bindDarkBgColor(this.rootLayout, darkTextColor);
            DarkModeBindings.bindDarkBgColor(this.gpuBackground, darkBgColor);
            DarkModeBindings.bindDarkBgColor(this.mainBackground, darkBgViewColor);
            DarkModeBindings.bindDarkBgColor(this.headLayout, darkTextColor);
            DarkModeBindings.bindDarkBgColor(this.controllersRecyclerView, darkTextColor);
        }
        // Only stubs already inflated have a binding; their pending bindings run in the same pass
        // as this binding's.
        if (eliminateAcneStub.getBinding() != null) {
            executeBindingsOn(eliminateAcneStub.getBinding());
        }
        if (faceStub.getBinding() != null) {
            executeBindingsOn(faceStub.getBinding());
        }
        if (filterStub.getBinding() != null) {
            executeBindingsOn(filterStub.getBinding());
        }
        if (oneKeyStub.getBinding() != null) {
            executeBindingsOn(oneKeyStub.getBinding());
        }
        if (skinStub.getBinding() != null) {
            executeBindingsOn(skinStub.getBinding());
        }
        if (thinStub.getBinding() != null) {
            executeBindingsOn(thinStub.getBinding());
        }
        if (whitenStub.getBinding() != null) {
            executeBindingsOn(whitenStub.getBinding());
        }
        if (wrinkleKillerStub.getBinding() != null) {
            executeBindingsOn(wrinkleKillerStub.getBinding());
        }
    }
}
