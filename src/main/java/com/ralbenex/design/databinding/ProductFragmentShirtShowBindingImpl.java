/*
 * Binds the shirt-editing screen's view tree to a touch handler and a fragment. The constructor
 * maps the inflated views into a 26-slot array, hands them to the parent binding's fields and
 * schedules a first full bind. Setting the handler or the fragment raises one bit in mDirtyFlags
 * and requests a rebind. executeBindings then takes a snapshot of those bits under the lock,
 * clears them, and updates only the views each bit affects. Bit 3 (0x8) is raised only by
 * invalidateAll and drives the dark-mode colour and tint pass, while the included text-entry
 * binding is invalidated and executed together with this one.
 */
package com.ralbenex.design.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbenex.design.BR;

import app.darkmode.DarkModeBindings;

public class ProductFragmentShirtShowBindingImpl extends ProductFragmentShirtShowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 26 slots match the count passed to mapBindings. Slot 1 (the RelativeLayout) hosts
        // one included layout, product_addtext_layout, whose binding is stored in slot 16.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(1, 
            new String[] {"product_addtext_layout"},
            new int[] {16},
            new int[] {com.ralbenex.design.R.layout.product_addtext_layout});
        // Maps view ids to array slots for views that carry an id but no bound expression. Each
        // slot must agree with the index cast in the private constructor; for example,
        // layout_input_box goes to 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralbenex.design.R.id.layout_input_box, 14);
        sViewsWithIds.put(com.ralbenex.design.R.id.layout_shirt_size, 15);
        sViewsWithIds.put(com.ralbenex.design.R.id.rl_card_root, 17);
        sViewsWithIds.put(com.ralbenex.design.R.id.editView, 18);
        sViewsWithIds.put(com.ralbenex.design.R.id.backView, 19);
        sViewsWithIds.put(com.ralbenex.design.R.id.toolBar, 20);
        sViewsWithIds.put(com.ralbenex.design.R.id.bottomHR, 21);
        sViewsWithIds.put(com.ralbenex.design.R.id.priceLayout, 22);
        sViewsWithIds.put(com.ralbenex.design.R.id.product_price, 23);
        sViewsWithIds.put(com.ralbenex.design.R.id.mRatingBar, 24);
        sViewsWithIds.put(com.ralbenex.design.R.id.toolLayout, 25);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // listeners
    private com.ralbenex.design.databinding.ProductFragmentShirtShowBindingImpl.OnClickListenerImpl mSelfOnClickListener;

    /**
     * mapBindings walks root and fills a 26-entry array that the private constructor reads by
     * index.
     */
    public ProductFragmentShirtShowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ProductFragmentShirtShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers only textLayout, observed as field 0 in onFieldChange.
        // Slots 14 and 15 may be null and are wrapped by their own bind calls only when present.
        super(bindingComponent, root, 1
            , (com.ralbenex.design.widgets.custom_view.TShirtEditView) bindings[19]
            , (android.view.View) bindings[21]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.ralbenex.design.widgets.custom_view.TShirtEditView) bindings[18]
            , (android.widget.RelativeLayout) bindings[3]
            , bindings[14] != null ? com.ralbenex.design.databinding.LayoutInputBoxBinding.bind((android.view.View) bindings[14]) : null
            , bindings[15] != null ? com.ralbenex.design.databinding.LayoutShirtPaysizeBinding.bind((android.view.View) bindings[15]) : null
            , (android.widget.RatingBar) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.ralbenex.design.databinding.ProductAddtextLayoutBinding) bindings[16]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            );
        // Clears the tag that mapBindings used to locate each bound view, so the tag slot is free
        // for other use.
        this.bottomPhone.setTag(null);
        this.header.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.payProduct.setTag(null);
        this.productShowBack.setTag(null);
        this.puzzleTypeList.setTag(null);
        this.shirtColorList.setTag(null);
        this.stickerList.setTag(null);
        // Registers the included binding as contained, so its changes reach this binding through
        // onFieldChange.
        setContainedBinding(this.textLayout);
        this.toolPuzzle.setTag(null);
        this.toolSave.setTag(null);
        this.toolShare.setTag(null);
        this.toolSticker.setTag(null);
        this.toolText.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by 0x8 before any bind happens.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not OR. After invalidateAll only bit 3 is set, so the
                // handler and click-listener blocks still run through the 0xa and 0xc masks, which
                // both include bit 3.
                mDirtyFlags = 0x8L;
        }
        // Cascades the full invalidation into the included text layout so it also rebinds
        // everything.
        textLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this binding too.
        if (textLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.shirtHandler == variableId) {
            setShirtHandler((com.ralbenex.design.shirt.TShirtEditFragment.TShirtHandler) variable);
        }
        else if (BR.self == variableId) {
            setSelf((com.ralbenex.design.shirt.TShirtEditFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShirtHandler(@Nullable com.ralbenex.design.shirt.TShirtEditFragment.TShirtHandler ShirtHandler) {
        // Stores the handler before raising bit 1, so the next executeBindings reads the new
        // value.
        this.mShirtHandler = ShirtHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.shirtHandler);
        super.requestRebind();
    }
    @Override
    public void setSelf(@Nullable com.ralbenex.design.shirt.TShirtEditFragment Self) {
        // Stores the fragment and raises bit 2, which selects the click-listener block in
        // executeBindings.
        this.mSelf = Self;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.self);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the included binding follows the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.textLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (textLayout) is observed; any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTextLayout((com.ralbenex.design.databinding.ProductAddtextLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTextLayout(com.ralbenex.design.databinding.ProductAddtextLayoutBinding TextLayout, int fieldId) {
        // Only a whole-object change sets bit 0. That bit matches none of the masks in
        // executeBindings, so it leads only to the executeBindingsOn(textLayout) call at the end.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means any setter that runs during this pass raises
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralbenex.design.shirt.TShirtEditFragment.TShirtHandler shirtHandler = mShirtHandler;
        com.ralbenex.design.shirt.TShirtEditFragment self = mSelf;
        androidx.recyclerview.widget.RecyclerView.OnItemTouchListener stickerItemTouchListener = null;
        androidx.recyclerview.widget.RecyclerView.OnItemTouchListener puzzleItemTouchListener = null;
        androidx.recyclerview.widget.RecyclerView.OnItemTouchListener shirtItemTouchListener = null;
        int baseColor = 0;
        int textColor = 0;
        android.view.View.OnClickListener selfOnViewClickAndroidViewViewOnClickListener = null;

        // 0xa covers bits 1 and 3. For example, after only setShirtHandler the flags are 0x2: 0x2
        // & 0xa = 0x2 enters this block, while 0x2 & 0xc = 0 skips the click-listener block.
        if ((dirtyFlags & 0xaL) != 0) {
                // A null handler leaves all three touch listeners null.
                if (shirtHandler != null) {
                    stickerItemTouchListener = shirtHandler.stickerItemTouchHandler;
                    puzzleItemTouchListener = shirtHandler.puzzleItemTouchHandler;
                    shirtItemTouchListener = shirtHandler.shirtItemTouchHandler;
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
                // color resource ids, resolved by the dark mode bindings
                baseColor = com.ralsato.material.R.color.main_bg_color_white;
                textColor = com.ralsato.material.R.color.text_select_color1;
        }
        // 0xc covers bits 2 and 3, so this block runs when the fragment changes or on a full
        // invalidate.
        if ((dirtyFlags & 0xcL) != 0) {
                // One OnClickListenerImpl is created lazily and reused across passes; setValue
                // repoints it at the current fragment. A null fragment keeps the local listener
                // null, so the views below receive a null click listener.
                if (self != null) {
                    // read self::onViewClick
                    selfOnViewClickAndroidViewViewOnClickListener = (((mSelfOnClickListener == null) ? (mSelfOnClickListener = new OnClickListenerImpl()) : mSelfOnClickListener).setValue(self));
                }
        }
        // Backgrounds use the base colour id and the icons use the text colour id. This runs only
        // when bit 3 is set.
        if ((dirtyFlags & 0x8L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.bottomPhone, baseColor);
            DarkModeBindings.bindDarkBgColor(this.header, baseColor);
            DarkModeBindings.bindDarkBgColor(this.mboundView0, baseColor);
            DarkModeBindings.bindTintDark(this.productShowBack, textColor);
            DarkModeBindings.bindTintDark(this.toolPuzzle, textColor);
            DarkModeBindings.bindTintDark(this.toolSave, textColor);
            DarkModeBindings.bindTintDark(this.toolShare, textColor);
            DarkModeBindings.bindTintDark(this.toolSticker, textColor);
            DarkModeBindings.bindTintDark(this.toolText, textColor);
        }
        // All six views share one listener, so the fragment's onViewClick must tell them apart by
        // the view it is passed.
        if ((dirtyFlags & 0xcL) != 0) {
            this.payProduct.setOnClickListener(selfOnViewClickAndroidViewViewOnClickListener);
            this.toolPuzzle.setOnClickListener(selfOnViewClickAndroidViewViewOnClickListener);
            this.toolSave.setOnClickListener(selfOnViewClickAndroidViewViewOnClickListener);
            this.toolShare.setOnClickListener(selfOnViewClickAndroidViewViewOnClickListener);
            this.toolSticker.setOnClickListener(selfOnViewClickAndroidViewViewOnClickListener);
            this.toolText.setOnClickListener(selfOnViewClickAndroidViewViewOnClickListener);
        }
        // Attaches each list's touch listener from the handler whenever bit 1 or bit 3 was set.
        if ((dirtyFlags & 0xaL) != 0) {
            this.puzzleTypeList.addOnItemTouchListener(puzzleItemTouchListener);
            this.shirtColorList.addOnItemTouchListener(shirtItemTouchListener);
            this.stickerList.addOnItemTouchListener(stickerItemTouchListener);
        }
        // The included binding is executed on every pass, whichever bits were set.
        executeBindingsOn(textLayout);
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.ralbenex.design.shirt.TShirtEditFragment value;
        /**
         * Returns null when given null, so the caller ends up with a null listener instead of one
         * that points at nothing.
         */
        public OnClickListenerImpl setValue(com.ralbenex.design.shirt.TShirtEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment last given to setValue.
            this.value.onViewClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): textLayout
        flag 1 (0x2L): shirtHandler
        flag 2 (0x4L): self
        flag 3 (0x8L): null
    flag mapping end*/
}
