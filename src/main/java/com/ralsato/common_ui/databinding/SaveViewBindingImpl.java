/*
 * Connects the views of the save screen's layout to a SaveViewController and forwards their clicks
 * and checked changes to it. One constructor locates the views in the inflated hierarchy by index,
 * and the other casts them into the fields of SaveViewBinding. Calls to setViewController or
 * invalidateAll set bits in mDirtyFlags and ask for a rebind, and executeBindings later reads and
 * clears those bits and attaches the listeners. The listeners are small cached forwarder objects
 * that each hold the current controller and call one of its methods. The included share-upgrade
 * layout is a nested binding that gets the same controller, lifecycle owner, invalidation and
 * rebind pass.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.ralsato.common_ui.BR2;
import com.ralsato.common_ui.R;

/**
 * An implementation of {@link SaveViewBinding}.
 */
public class SaveViewBindingImpl extends SaveViewBinding {

    /**
     * Describes the one included layout: the view at slot 3 contains include_share_upgrade, whose
     * binding fills slot 16 of the 58-slot array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, covering slots 17 to 57; slots 0 to 15
     * are views found without an entry here.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The count 58 must equal the array size passed to mapBindings, because every slot index
        // used in this class falls below it.
        sIncludes = new ViewDataBinding.IncludedLayouts(58);
        sIncludes.setIncludes(3, new String[]{"include_share_upgrade"}, new int[]{16},
                new int[]{R.layout.include_share_upgrade});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_title, 17);
        sViewsWithIds.put(R.id.iv_back, 18);
        sViewsWithIds.put(R.id.tv_title, 19);
        sViewsWithIds.put(R.id.scrollView, 20);
        sViewsWithIds.put(R.id.constraintLayout, 21);
        sViewsWithIds.put(R.id.saveImg, 22);
        sViewsWithIds.put(R.id.mask, 23);
        sViewsWithIds.put(R.id.guideline, 24);
        sViewsWithIds.put(R.id.tv_clip, 25);
        sViewsWithIds.put(R.id.tv_cut_explain, 26);
        sViewsWithIds.put(R.id.tv_format, 27);
        sViewsWithIds.put(R.id.cb_jpg, 28);
        sViewsWithIds.put(R.id.cb_png, 29);
        sViewsWithIds.put(R.id.tv_transparent_background, 30);
        sViewsWithIds.put(R.id.tv_clarity, 31);
        sViewsWithIds.put(R.id.cb_ordinary, 32);
        sViewsWithIds.put(R.id.cb_original_image, 33);
        sViewsWithIds.put(R.id.iv_original_crown, 34);
        sViewsWithIds.put(R.id.cb_high_definition, 35);
        sViewsWithIds.put(R.id.iv_hd_crown, 36);
        sViewsWithIds.put(R.id.barrier, 37);
        sViewsWithIds.put(R.id.tv_original_size, 38);
        sViewsWithIds.put(R.id.tv_ordinary_size, 39);
        sViewsWithIds.put(R.id.tv_hd_size, 40);
        sViewsWithIds.put(R.id.tv_draft_box, 41);
        sViewsWithIds.put(R.id.cb_yes, 42);
        sViewsWithIds.put(R.id.cb_no, 43);
        sViewsWithIds.put(R.id.tv_draft_box_prompt, 44);
        sViewsWithIds.put(R.id.tv_file_name, 45);
        sViewsWithIds.put(R.id.cb_file_name_yes, 46);
        sViewsWithIds.put(R.id.cb_file_name_no, 47);
        sViewsWithIds.put(R.id.tv_file_name_explain, 48);
        sViewsWithIds.put(R.id.tv_save_name, 49);
        sViewsWithIds.put(R.id.ed_file_name, 50);
        sViewsWithIds.put(R.id.tv_continue_editing, 51);
        sViewsWithIds.put(R.id.rv_routing, 52);
        sViewsWithIds.put(R.id.ad_layout, 53);
        sViewsWithIds.put(R.id.ad_bg, 54);
        sViewsWithIds.put(R.id.ad_title, 55);
        sViewsWithIds.put(R.id.ad_content, 56);
        sViewsWithIds.put(R.id.ad_btn, 57);
    }

    /**
     * Dirty bits: 0x1 means the included binding's shareUpgrade changed, 0x2 means the controller
     * changed, and 0x4 means a full invalidation. The starting value -1 sets every bit, so the
     * first pass binds everything.
     */
    public long mDirtyFlags = -1L;
    /**
     * The root ConstraintLayout at slot 0, which the parent type has no field for.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The LinearLayout at slot 3, which hosts the included share-upgrade layout.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView3;

    /**
     * Walks the inflated root once to fill a 58-slot array, using sIncludes for the nested layout
     * and sViewsWithIds for id lookups, then passes that array to the other constructor.
     */
    public SaveViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast must match the view type at that slot in the layout, or a ClassCastException is
     * thrown here. The 1 passed to super is the number of observed local fields, and the included
     * binding is local field 0, which onFieldChange handles.
     */
    public SaveViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[54]
                , (android.widget.TextView) bindings[57]
                , (android.widget.TextView) bindings[56]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
                , (android.widget.TextView) bindings[55]
                , (androidx.constraintlayout.widget.Barrier) bindings[37]
                , (com.ralsato.common_ui.MMKVCheckBox) bindings[4]
                , (android.widget.CheckBox) bindings[6]
                , (android.widget.CheckBox) bindings[5]
                , (android.widget.CheckBox) bindings[47]
                , (android.widget.CheckBox) bindings[46]
                , (android.widget.CheckBox) bindings[35]
                , (android.widget.CheckBox) bindings[28]
                , (android.widget.CheckBox) bindings[43]
                , (android.widget.CheckBox) bindings[32]
                , (android.widget.CheckBox) bindings[33]
                , (android.widget.CheckBox) bindings[29]
                , (android.widget.CheckBox) bindings[42]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[50]
                , (androidx.constraintlayout.widget.Guideline) bindings[24]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[36]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[34]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[10]
                , (com.ralsato.common_ui.databinding.IncludeShareUpgradeBinding) bindings[16]
                , (android.view.View) bindings[23]
                , (androidx.recyclerview.widget.RecyclerView) bindings[52]
                , (com.ralsato.common_ui.save.SaveImageView) bindings[22]
                , (android.widget.ScrollView) bindings[20]
                , (android.widget.TextView) bindings[9]
                , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[31]
                , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[25]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[51]
                , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[7]
                , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[26]
                , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[41]
                , (android.widget.TextView) bindings[44]
                , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[45]
                , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[48]
                , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[27]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[38]
                , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[49]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[19]
                , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[30]
        );
        // Clears the tags that were used to locate these views while mapping, so the views' tags
        // can be used for other things.
        this.cbClipping.setTag(null);
        this.cbCutNo.setTag(null);
        this.cbCutYes.setTag(null);
        this.ivAlbum.setTag(null);
        this.ivCommunity.setTag(null);
        this.ivHelpMe.setTag(null);
        this.ivShare.setTag(null);
        this.ivSticker.setTag(null);
        // Registers the nested share-upgrade binding as contained by this one, so its rebinds go
        // through this binding.
        setContainedBinding(this.llShareUpgrade);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.tvAlbum.setTag(null);
        this.tvCommunity.setTag(null);
        this.tvCustomColor.setTag(null);
        this.tvNext.setTag(null);
        this.tvShare.setTag(null);
        this.tvSticker.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Sets the 0x4 bit and schedules the first executeBindings.
        invalidateAll();
    }

    /**
     * Replaces the flags with only 0x4 rather than OR-ing it in; 0x4 lies within the 0x6 mask, so
     * the next pass still reattaches every listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The nested binding is invalidated too, because it has its own dirty state.
        llShareUpgrade.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding has any dirty bit or the nested share-upgrade binding still has pending
     * work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (llShareUpgrade.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR2.viewController is accepted; any other id returns false and changes nothing. A value
     * of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR2.viewController == variableId) {
            setViewController((com.ralsato.common_ui.save.SaveViewController) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the controller, marks bit 0x2 and schedules a rebind; passing null is allowed and
     * makes the next pass detach every listener.
     */
    @Override
    public void setViewController(@Nullable com.ralsato.common_ui.save.SaveViewController ViewController) {
        this.mViewController = ViewController;
        // The flags are changed under the same lock that executeBindings uses to read and clear
        // them, so a change made during a pass is not lost.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.viewController);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the nested binding so that it observes with the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        llShareUpgrade.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the nested share-upgrade binding; other ids are not observed and return
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLlShareUpgrade((com.ralsato.common_ui.databinding.IncludeShareUpgradeBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A shareUpgrade change sets bit 0x1 and returns true. Because 0x1 is outside the 0x6 mask, it
     * reattaches no listeners here and only leads to a pass that rebinds the nested layout.
     */
    public final boolean onChangeLlShareUpgrade(com.ralsato.common_ui.databinding.IncludeShareUpgradeBinding LlShareUpgrade, int fieldId) {
        if (fieldId == BR2.shareUpgrade) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the dirty bits and clears them, then rebuilds the listeners and attaches
     * them when the controller bit or the invalidation bit is set.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing happen together under the lock, so bits set after this point cause
        // another pass instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The controller field is read once into a local so that every listener in this pass uses
        // the same controller.
        com.ralsato.common_ui.save.SaveViewController viewController = mViewController;
        // These locals stay null when the controller is null, which removes the listeners from the
        // views below.
        CheckedChangeForwarder viewControllerOnCutCheckedAndroidWidgetCompoundButtonBooleanViewEx = null;
        ClickForwarder1 viewControllerOnRouterClickedViewEx = null;
        ClickForwarder2 viewControllerOnSaveClickedViewEx = null;
        ClickForwarder3 viewControllerOnClickNoopViewEx = null;
        ClickForwarder4 viewControllerOnSaveButtonClickedViewEx = null;
        ClickForwarder5 viewControllerOnCancelClickedViewEx = null;
        ClickForwarder6 viewControllerOnVipClickedViewEx = null;
        ClickForwarder7 viewControllerOnAutoSaveClickedViewEx = null;

        // Example: after setViewController the flags are 0x2, and 0x2 & 0x6 = 0x2, so the
        // listeners are rebuilt; with only 0x1 set, 0x1 & 0x6 = 0 and this block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {


                // Each forwarder is created on first use and reused on later passes; setValue
                // replaces its controller and returns the forwarder itself.
                if (viewController != null) {
                    // read SaveViewController.onRouterClicked(android.view.View)
                    viewControllerOnRouterClickedViewEx = ((mClickForwarder1 == null) ? (mClickForwarder1 = new ClickForwarder1()) : mClickForwarder1).setValue(viewController);
                }
                if (viewController != null) {
                    // read SaveViewController.onSaveClicked(android.view.View)
                    viewControllerOnSaveClickedViewEx = ((mClickForwarder2 == null) ? (mClickForwarder2 = new ClickForwarder2()) : mClickForwarder2).setValue(viewController);
                }
                if (viewController != null) {
                    // read SaveViewController.onClickNoop(android.view.View)
                    viewControllerOnClickNoopViewEx = ((mClickForwarder3 == null) ? (mClickForwarder3 = new ClickForwarder3()) : mClickForwarder3).setValue(viewController);
                }
                if (viewController != null) {
                    // read SaveViewController.onSaveButtonClicked(android.view.View)
                    viewControllerOnSaveButtonClickedViewEx = ((mClickForwarder4 == null) ? (mClickForwarder4 = new ClickForwarder4()) : mClickForwarder4).setValue(viewController);
                }
                if (viewController != null) {
                    // read SaveViewController.onCancelClicked(android.view.View)
                    viewControllerOnCancelClickedViewEx = ((mClickForwarder5 == null) ? (mClickForwarder5 = new ClickForwarder5()) : mClickForwarder5).setValue(viewController);
                }
                if (viewController != null) {
                    // read SaveViewController.onVipClicked(android.view.View)
                    viewControllerOnVipClickedViewEx = ((mClickForwarder6 == null) ? (mClickForwarder6 = new ClickForwarder6()) : mClickForwarder6).setValue(viewController);
                }
                if (viewController != null) {
                    // read SaveViewController.onCutChecked(android.widget.CompoundButton, boolean)
                    viewControllerOnCutCheckedAndroidWidgetCompoundButtonBooleanViewEx = ((mCheckedChangeForwarder == null) ? (mCheckedChangeForwarder = new CheckedChangeForwarder()) : mCheckedChangeForwarder).setValue(viewController);
                }
                if (viewController != null) {
                    // read SaveViewController.onAutoSaveClicked(android.view.View)
                    viewControllerOnAutoSaveClickedViewEx = ((mClickForwarder7 == null) ? (mClickForwarder7 = new ClickForwarder7()) : mClickForwarder7).setValue(viewController);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // The three cut check boxes share a single checked-change forwarder, so every one of
            // them calls onCutChecked with the button and its new state. The second argument of
            // null leaves no attribute-change listener.
            CompoundButtonBindingAdapter.setListeners(this.cbClipping, viewControllerOnCutCheckedAndroidWidgetCompoundButtonBooleanViewEx, null);
            CompoundButtonBindingAdapter.setListeners(this.cbCutNo, viewControllerOnCutCheckedAndroidWidgetCompoundButtonBooleanViewEx, null);
            CompoundButtonBindingAdapter.setListeners(this.cbCutYes, viewControllerOnCutCheckedAndroidWidgetCompoundButtonBooleanViewEx, null);
            // Some actions are attached to two views, such as the album image and text, which
            // share one forwarder and call the same controller method.
            this.ivAlbum.setOnClickListener(viewControllerOnSaveClickedViewEx);
            this.ivCommunity.setOnClickListener(viewControllerOnClickNoopViewEx);
            this.ivHelpMe.setOnClickListener(viewControllerOnRouterClickedViewEx);
            this.ivShare.setOnClickListener(viewControllerOnVipClickedViewEx);
            this.ivSticker.setOnClickListener(viewControllerOnCancelClickedViewEx);
            // The nested layout receives the controller, or null, so that it matches this binding.
            this.llShareUpgrade.setSaveController(viewController);
            this.tvAlbum.setOnClickListener(viewControllerOnSaveClickedViewEx);
            this.tvCommunity.setOnClickListener(viewControllerOnClickNoopViewEx);
            this.tvCustomColor.setOnClickListener(viewControllerOnAutoSaveClickedViewEx);
            this.tvNext.setOnClickListener(viewControllerOnSaveButtonClickedViewEx);
            this.tvShare.setOnClickListener(viewControllerOnVipClickedViewEx);
            this.tvSticker.setOnClickListener(viewControllerOnCancelClickedViewEx);
        }
        // Runs the nested binding's pending work on every pass, even when this binding had no
        // dirty bits of its own.
        executeBindingsOn(llShareUpgrade);
    }
    // Listener Stub Implementations
    public static class ClickForwarder1 implements android.view.View.OnClickListener{
        /**
         * The controller that clicks are sent to; it is replaced on each rebind with a non-null
         * controller.
         */
        public com.ralsato.common_ui.save.SaveViewController value;
        /**
         * Returns null for a null controller so that the caller attaches no listener instead of
         * one that would throw NullPointerException when clicked.
         */
        public ClickForwarder1 setValue(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Sends the clicked view to onRouterClicked on the current controller.
            this.value.onRouterClicked(arg0); 
        }
    }
    /**
     * Sends clicks to onSaveClicked, and setValue returns null for a null controller just as in
     * ClickForwarder1.
     */
    public static class ClickForwarder2 implements android.view.View.OnClickListener{
        public com.ralsato.common_ui.save.SaveViewController value;
        public ClickForwarder2 setValue(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSaveClicked(arg0); 
        }
    }
    /**
     * Sends clicks to onClickNoop on the current controller.
     */
    public static class ClickForwarder3 implements android.view.View.OnClickListener{
        public com.ralsato.common_ui.save.SaveViewController value;
        public ClickForwarder3 setValue(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickNoop(arg0); 
        }
    }
    /**
     * Sends clicks to onSaveButtonClicked; executeBindings attaches it to tvNext.
     */
    public static class ClickForwarder4 implements android.view.View.OnClickListener{
        public com.ralsato.common_ui.save.SaveViewController value;
        public ClickForwarder4 setValue(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSaveButtonClicked(arg0); 
        }
    }
    /**
     * Sends clicks to onCancelClicked; executeBindings attaches it to both the sticker image and
     * the sticker text.
     */
    public static class ClickForwarder5 implements android.view.View.OnClickListener{
        public com.ralsato.common_ui.save.SaveViewController value;
        public ClickForwarder5 setValue(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancelClicked(arg0); 
        }
    }
    /**
     * Sends clicks to onVipClicked; executeBindings attaches it to both share views.
     */
    public static class ClickForwarder6 implements android.view.View.OnClickListener{
        public com.ralsato.common_ui.save.SaveViewController value;
        public ClickForwarder6 setValue(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onVipClicked(arg0); 
        }
    }
    /**
     * Adapts CompoundButton checked changes to onCutChecked; the one instance serves all three cut
     * check boxes.
     */
    public static class CheckedChangeForwarder implements android.widget.CompoundButton.OnCheckedChangeListener{
        public com.ralsato.common_ui.save.SaveViewController value;
        public CheckedChangeForwarder setValue(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // Passes on the button that changed along with its new checked state.
            this.value.onCutChecked(arg0, arg1); 
        }
    }
    /**
     * Sends clicks to onAutoSaveClicked; executeBindings attaches it to tvCustomColor.
     */
    public static class ClickForwarder7 implements android.view.View.OnClickListener{
        public com.ralsato.common_ui.save.SaveViewController value;
        public ClickForwarder7 setValue(com.ralsato.common_ui.save.SaveViewController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAutoSaveClicked(arg0); 
        }
    }
    // Listener Stubs
    public ClickForwarder1 mClickForwarder1;
    /**
     * The cached forwarders stay null until executeBindings first runs with a non-null controller,
     * and are then reused so that later rebinds create no new listener objects.
     */
    public ClickForwarder2 mClickForwarder2;
    public ClickForwarder3 mClickForwarder3;
    public ClickForwarder4 mClickForwarder4;
    public ClickForwarder5 mClickForwarder5;
    public ClickForwarder6 mClickForwarder6;
    public CheckedChangeForwarder mCheckedChangeForwarder;
    public ClickForwarder7 mClickForwarder7;
}
