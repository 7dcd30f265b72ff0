/*
 * Connects the erase screen's views to an EraseActivity. The constructor pulls each view out of
 * the inflated tree into the base binding's fields, then schedules a full rebind. Setting the
 * activity marks bit 0x1, and invalidateAll marks bit 0x2. executeBindings takes and clears those
 * bits. On either bit it points six listeners at the activity. On bit 0x2 alone it passes color
 * and drawable resource ids to DarkModeBindings. The listener stubs are kept in fields and reused
 * across rebinds, and only their target activity changes.
 */
package com.ralsato.photoerase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.photoerase.BR2;
import com.ralsato.photoerase.EraseActivity;
import com.ralsato.photoerase.R;

import app.darkmode.DarkModeBindings;

public class ActivityEraseBindingImpl extends ActivityEraseBinding {

    /**
     * No included layouts, so mapBindings is given null for the include table.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, filling slots 19 to 30. Slots 0 to
        // 18 hold the views that executeBindings later wires with listeners or resources.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gl_contain, 19);
        sViewsWithIds.put(R.id.erase_head, 20);
        sViewsWithIds.put(R.id.erase_view, 21);
        sViewsWithIds.put(R.id.isb_seekBar, 22);
        sViewsWithIds.put(R.id.iv_text_selected_status, 23);
        sViewsWithIds.put(R.id.tv_text_selected_status, 24);
        sViewsWithIds.put(R.id.erase_operate_group, 25);
        sViewsWithIds.put(R.id.rv_erase_shape_list, 26);
        sViewsWithIds.put(R.id.erase_foot_list_view, 27);
        sViewsWithIds.put(R.id.erase_mode_list_view, 28);
        sViewsWithIds.put(R.id.ad_banner, 29);
        sViewsWithIds.put(R.id.container, 30);
    }
    // views
    @NonNull
    public final android.view.View mboundView10;
    // listeners
    public com.ralsato.photoerase.databinding.ActivityEraseBindingImpl.BackClickListener backListenerAndroidViewViewOnClickListener;
    /**
     * The listener stubs are created the first time a bind runs with a non-null activity. After
     * that they are reused, and only their activity reference is replaced.
     */
    public com.ralsato.photoerase.databinding.ActivityEraseBindingImpl.EraseTouchListener eraseTouchListenerOnTouchAndroidViewViewOnTouchListener;
    public com.ralsato.photoerase.databinding.ActivityEraseBindingImpl.GoClickListener goListenerAndroidViewViewOnClickListener;
    public com.ralsato.photoerase.databinding.ActivityEraseBindingImpl.RedoClickListener redoListenerAndroidViewViewOnClickListener;
    public com.ralsato.photoerase.databinding.ActivityEraseBindingImpl.SaveClickListener saveListenerAndroidViewViewOnClickListener;
    public com.ralsato.photoerase.databinding.ActivityEraseBindingImpl.UndoClickListener undoListenerAndroidViewViewOnClickListener;
    // bit 0x1: activity changed, bit 0x2: full rebind
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills an array of 31 slots, indexed 0 to 30, which the
     * second constructor unpacks.
     */
    public ActivityEraseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the base class's parameter order and the slot numbers above; a
     * mismatched slot throws ClassCastException here. Zero local fields are passed because no
     * observable objects are tracked.
     */
    public ActivityEraseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.example.ads.AdBannerView) bindings[29]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[25]
            , (com.ralsato.photoerase.EraseView) bindings[21]
            , (android.widget.FrameLayout) bindings[19]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[22]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.FrameLayout) bindings[9]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            );
        // Clears the tag on each view resolved by mapBindings so the views no longer carry those
        // tags once binding starts.
        this.backBar.setTag(null);
        this.beautifyModeView.setTag(null);
        this.clTextSelectedStatus.setTag(null);
        this.comparedBar.setTag(null);
        this.eraseModeView.setTag(null);
        this.ivBack.setTag(null);
        this.ivBeautifyBack.setTag(null);
        this.ivBeautifyConfirm.setTag(null);
        this.ivConfirm.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.ok.setTag(null);
        this.redoBar.setTag(null);
        this.rootView.setTag(null);
        this.saveBar.setTag(null);
        this.seekBarBg.setTag(null);
        this.textView.setTag(null);
        this.tvBeautify.setTag(null);
        this.tvSize.setTag(null);
        this.undoBar.setTag(null);
        // Lets the binding be looked up later from its root view.
        setRootTag(root);
        // Replaces the initial -1 flags with 0x2 and requests the first pass. Until
        // executeBindings runs, no listeners or dark-mode resources are applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped. Listeners are still
                // rewired, because the listener block tests 0x3: for example, 0x2 & 0x3 = 2, which
                // is non-zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones value held before the constructor's
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the activity variable is known; any other id returns false so the caller knows it
        // was not consumed.
        if (BR2.activity == variableId) {
            setActivity((com.ralsato.photoerase.EraseActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.ralsato.photoerase.EraseActivity Activity) {
        // Marks only bit 0x1, so the next pass rewires listeners without reapplying the dark-mode
        // resources.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.activity);
        // Schedules executeBindings instead of running it now. Several setActivity calls before
        // that pass OR into the same bit and cost one pass.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can make this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a setActivity that arrives during the pass
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.photoerase.EraseActivity activity = mActivity;
        // These stay zero on a listener-only pass; they are used only inside the 0x2 block, which
        // is skipped then.
        int btnNoSelectBg = 0;
        int mainBgColorWhite = 0;
        int textSelectColor1 = 0;
        int mainBgColorGray = 0;
        RedoClickListener activityRedoListener = null;
        EraseTouchListener activityTouchListener = null;
        BackClickListener activityBackListener = null;
        UndoClickListener activityUndoListener = null;
        SaveClickListener activitySaveListener = null;
        GoClickListener activityGoListener = null;

        // resources are only bound on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            btnNoSelectBg = com.ralsato.common_ui.R.drawable.btn_no_select_bg;
            mainBgColorWhite = com.ralsato.material.R.color.main_bg_color_white;
            textSelectColor1 = com.ralsato.material.R.color.text_select_color1;
            mainBgColorGray = com.ralsato.material.R.color.main_bg_color_gray;
        }
        // With a null activity this block is skipped, leaving every listener local null.
        if ((dirtyFlags & 0x3L) != 0 && activity != null) {
            if (redoListenerAndroidViewViewOnClickListener == null) {
                redoListenerAndroidViewViewOnClickListener = new RedoClickListener();
            }
            // setValue returns the stub itself whenever the activity is non-null.
            activityRedoListener = redoListenerAndroidViewViewOnClickListener.setValue(activity);
            if (eraseTouchListenerOnTouchAndroidViewViewOnTouchListener == null) {
                eraseTouchListenerOnTouchAndroidViewViewOnTouchListener = new EraseTouchListener();
            }
            activityTouchListener = eraseTouchListenerOnTouchAndroidViewViewOnTouchListener.setValue(activity);
            if (backListenerAndroidViewViewOnClickListener == null) {
                backListenerAndroidViewViewOnClickListener = new BackClickListener();
            }
            activityBackListener = backListenerAndroidViewViewOnClickListener.setValue(activity);
            if (undoListenerAndroidViewViewOnClickListener == null) {
                undoListenerAndroidViewViewOnClickListener = new UndoClickListener();
            }
            activityUndoListener = undoListenerAndroidViewViewOnClickListener.setValue(activity);
            if (saveListenerAndroidViewViewOnClickListener == null) {
                saveListenerAndroidViewViewOnClickListener = new SaveClickListener();
            }
            activitySaveListener = saveListenerAndroidViewViewOnClickListener.setValue(activity);
            if (goListenerAndroidViewViewOnClickListener == null) {
                goListenerAndroidViewViewOnClickListener = new GoClickListener();
            }
            activityGoListener = goListenerAndroidViewViewOnClickListener.setValue(activity);
        }
        // Runs even when the activity is null. For example, setActivity(null) gives flags 0x1 and
        // null locals, so each bar and the compare view lose their previous handler.
        if ((dirtyFlags & 0x3L) != 0) {
            this.backBar.setOnClickListener(activityBackListener);
            // The activity's onPressTouch result is returned as the touch listener's result, which
            // tells the platform whether the event was consumed.
            this.comparedBar.setOnTouchListener(activityTouchListener);
            this.ok.setOnClickListener(activityGoListener);
            this.redoBar.setOnClickListener(activityRedoListener);
            this.saveBar.setOnClickListener(activitySaveListener);
            this.undoBar.setOnClickListener(activityUndoListener);
        }
        // Only a full rebind reaches here; setActivity alone never reapplies these resource ids.
        if ((dirtyFlags & 0x2L) != 0) {
            DarkModeBindings.bindDarkBgColor(this.beautifyModeView, mainBgColorWhite);
            DarkModeBindings.bindDarkBgDrawable(this.clTextSelectedStatus, btnNoSelectBg);
            DarkModeBindings.bindDarkBgColor(this.eraseModeView, mainBgColorWhite);
            DarkModeBindings.bindTintDark(this.ivBack, textSelectColor1);
            DarkModeBindings.bindTintDark(this.ivBeautifyBack, textSelectColor1);
            DarkModeBindings.bindTintDark(this.ivBeautifyConfirm, textSelectColor1);
            DarkModeBindings.bindTintDark(this.ivConfirm, textSelectColor1);
            // The separate view in slot 10 is the one view given the gray background color; the
            // others get the white color.
            DarkModeBindings.bindDarkBgColor(this.mboundView10, mainBgColorGray);
            DarkModeBindings.bindDarkBgColor(this.rootView, mainBgColorWhite);
            DarkModeBindings.bindDarkBgColor(this.seekBarBg, mainBgColorWhite);
            DarkModeBindings.bindDarkTextColor(this.textView, textSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.tvBeautify, textSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.tvSize, textSelectColor1);
        }
    }

    // Listener Stub Implementations
    public static class BackClickListener implements android.view.View.OnClickListener{
        public EraseActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only through a stub that setValue returned, which happens only for a
            // non-null activity.
            this.value.back(arg0);
        }

        /**
         * Returning null for a null activity makes executeBindings clear the view's listener
         * instead of installing a stub with no target.
         */
        public BackClickListener setValue(EraseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class EraseTouchListener implements android.view.View.OnTouchListener{
        public EraseActivity value;
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            return this.value.onPressTouch(arg0, arg1);
        }

        public EraseTouchListener setValue(EraseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class GoClickListener implements android.view.View.OnClickListener{
        public EraseActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.go(arg0);
        }

        public GoClickListener setValue(EraseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class RedoClickListener implements android.view.View.OnClickListener{
        public EraseActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.redo(arg0);
        }

        public RedoClickListener setValue(EraseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class SaveClickListener implements android.view.View.OnClickListener{
        public EraseActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.save(arg0);
        }

        public SaveClickListener setValue(EraseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class UndoClickListener implements android.view.View.OnClickListener{
        public EraseActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.undo(arg0);
        }

        public UndoClickListener setValue(EraseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
