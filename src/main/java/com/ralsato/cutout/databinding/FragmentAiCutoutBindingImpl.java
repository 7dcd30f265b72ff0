/*
 * Concrete binding for the AI cutout fragment. It maps ten view slots, with the included
 * ctl_ai_cutout1 layout at slot 6 as a nested CtlAiCutout1Binding, and keeps the fragment
 * variable. Each binding pass attaches five click listeners that forward to fragment methods,
 * applies the dark-mode root background on a full invalidation, and then runs the nested binding.
 * The dirty bits are 0x1 for a bottom-controller change, 0x2 for a new fragment and 0x4 for a full
 * invalidation. invalidateAll, hasPendingBindings and setLifecycleOwner all pass through to
 * bottomController.
 */
package com.ralsato.cutout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ralsato.aicutout.AiCutoutFragment;
import com.ralsato.aicutout.witget.PortraitView;
import com.ralsato.common_ui.R;
import com.ralsato.common_ui.databinding.CtlAiCutout1Binding;
import com.ralsato.common_ui.selection.SelImageView;

import app.darkmode.DarkModeBindings;

public class FragmentAiCutoutBindingImpl extends FragmentAiCutoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the 10 binding slots. The include placed in the root (index 0) goes into slot
        // 6 with layout ctl_ai_cutout1, so mapBindings creates a nested binding in that slot
        // instead of storing a plain view.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0
            , new String[] {"ctl_ai_cutout1"}
            , new int[] {6}
            , new int[] {R.layout.ctl_ai_cutout1});
        sViewsWithIds = new SparseIntArray();
        // The manual-adjustment text, the PortraitView and the frame container are found by id and
        // placed in slots 7, 8 and 9.
        sViewsWithIds.put(com.ralsato.cutout.R.id.portrait_manual_adjustment, 7);
        sViewsWithIds.put(com.ralsato.cutout.R.id.portrait_view, 8);
        sViewsWithIds.put(com.ralsato.cutout.R.id.fl_pag_container, 9);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    // variables
    public HelpMeListener helpMeListener;
    public ModeSelectListener modeSelectListener;
    public BackListener backListener;
    public NextListener nextListener;
    public ResetListener resetListener;
    /**
     * Starting at -1 sets every bit until the constructor's invalidateAll narrows the flags to
     * 0x4.
     */
    public long mDirtyFlags = -1L;

    public FragmentAiCutoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentAiCutoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the bottom controller, which onFieldChange handles as id 0.
        super(bindingComponent, root, 1
            , (com.ralsato.common_ui.databinding.CtlAiCutout1Binding) bindings[6]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            , (com.ralsato.aicutout.witget.PortraitView) bindings[8]
            );
        // Registers the nested binding so that its changes come back through onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.bottomController);
        this.ivHelpMe.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.portraitBack.setTag(null);
        this.portraitModeSelect.setTag(null);
        this.portraitNext.setTag(null);
        this.portraitReset.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is enough for a complete pass, because both masks in
                // executeBindings (0x6 and 0x4) include it.
                mDirtyFlags = 0x4L;
        }
        // The included controller is invalidated too, so a full refresh also rebinds the nested
        // layout.
        bottomController.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings also count as pending while the nested controller still has work to do.
        if (bottomController.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.fragment is accepted, and any other id returns false. A value that is not an
        // AiCutoutFragment throws ClassCastException at the cast.
        if (com.ralsato.cutout.BR.fragment == variableId) {
            setFragment((com.ralsato.aicutout.AiCutoutFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.ralsato.aicutout.AiCutoutFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Sets bit 0x2 under the lock. Property observers are then notified and a rebind is
            // scheduled, which replaces the listeners on that pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.ralsato.cutout.BR.fragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomController((com.ralsato.common_ui.databinding.CtlAiCutout1Binding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeBottomController(com.ralsato.common_ui.databinding.CtlAiCutout1Binding BottomController, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1, and any other field id is ignored and
        // returns false. No mask in executeBindings tests 0x1, so such a change only leads to the
        // unconditional executeBindingsOn call.
        if (fieldId == com.ralsato.cutout.BR._all) {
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
        android.view.View.OnClickListener androidViewViewOnClickListenerSaveClick = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerHelpMe = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerToggleShowExternal = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerResetManual = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerBack = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mFragment is read after the flags are cleared, so a setFragment that arrives during this
        // pass sets 0x2 again and is picked up on the next pass.
        com.ralsato.aicutout.AiCutoutFragment fragment = mFragment;

        // Bit 0x2 or 0x4 replaces the listeners. For example, flags of 0x2 from setFragment give
        // 0x2 & 0x6 != 0, so the listeners are rewired, but 0x2 & 0x4 == 0, so the background is
        // not applied again.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null fragment every listener local stays null, and the later
                // setOnClickListener calls then remove the click handlers.
                if (fragment != null) {
                    // read fragment::helpMe
                    androidViewViewOnClickListenerHelpMe = (((helpMeListener == null) ? (helpMeListener = new HelpMeListener()) : helpMeListener).setValue(fragment));
                    // read fragment::toggleShowExternal
                    androidViewViewOnClickListenerToggleShowExternal = (((modeSelectListener == null) ? (modeSelectListener = new ModeSelectListener()) : modeSelectListener).setValue(fragment));
                    // read fragment::resetManual
                    androidViewViewOnClickListenerResetManual = (((resetListener == null) ? (resetListener = new ResetListener()) : resetListener).setValue(fragment));
                    // read fragment::back
                    androidViewViewOnClickListenerBack = (((backListener == null) ? (backListener = new BackListener()) : backListener).setValue(fragment));
                    // read fragment::onSaveClick
                    androidViewViewOnClickListenerSaveClick = (((nextListener == null) ? (nextListener = new NextListener()) : nextListener).setValue(fragment));
                }
        }
        int androidxDatabindingViewDataBindingSafeUnboxMainBgColorWhite = 0;

        if ((dirtyFlags & 0x4L) != 0) {



                // The resource id passes through safeUnbox unchanged, as in the other colour
                // reads.
                androidxDatabindingViewDataBindingSafeUnboxMainBgColorWhite = androidx.databinding.ViewDataBinding.safeUnbox(com.ralsato.material.R.color.main_bg_color_white);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Help, back, mode-select, next and reset get the listeners prepared above, or null
            // when no fragment is set.
            this.ivHelpMe.setOnClickListener(androidViewViewOnClickListenerHelpMe);
            this.portraitBack.setOnClickListener(androidViewViewOnClickListenerBack);
            this.portraitModeSelect.setOnClickListener(androidViewViewOnClickListenerToggleShowExternal);
            this.portraitNext.setOnClickListener(androidViewViewOnClickListenerSaveClick);
            this.portraitReset.setOnClickListener(androidViewViewOnClickListenerResetManual);
        }
        if ((dirtyFlags & 0x4L) != 0) {

                // Runs only on a full invalidation, because the background does not depend on the
                // fragment.
                DarkModeBindings.bindDarkBgColor(this.rootLayout, androidxDatabindingViewDataBindingSafeUnboxMainBgColorWhite);
        }
        // Runs the nested controller's pending bindings on every pass, whichever flags were set.
        executeBindingsOn(bottomController);
    }
    // Listener Stub Implementations
    public static class HelpMeListener implements android.view.View.OnClickListener{
        /**
         * Target fragment for onClick, assigned by setValue. The listener is attached to a view
         * only while this field is non-null.
         */
        public com.ralsato.aicutout.AiCutoutFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and its view to the fragment's helpMe method.
            this.value.helpMe(arg0);
        }
        public HelpMeListener setValue(com.ralsato.aicutout.AiCutoutFragment value) {
            this.value = value;
            // Returning null for a null fragment gives the view no listener, and otherwise returns
            // this same reused instance.
            return value == null ? null : this;
        }
    }
    /**
     * Forwards mode-select clicks to toggleShowExternal and follows the same setValue contract as
     * HelpMeListener.
     */
    public static class ModeSelectListener implements android.view.View.OnClickListener{
        public com.ralsato.aicutout.AiCutoutFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toggleShowExternal(arg0);
        }
        public ModeSelectListener setValue(com.ralsato.aicutout.AiCutoutFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Forwards back-button clicks to the fragment's back method, and setValue returns null when
     * the fragment is null.
     */
    public static class BackListener implements android.view.View.OnClickListener{
        public com.ralsato.aicutout.AiCutoutFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.back(arg0);
        }
        public BackListener setValue(com.ralsato.aicutout.AiCutoutFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Attached to the next text view and forwards its clicks to onSaveClick, and setValue returns
     * null when the fragment is null.
     */
    public static class NextListener implements android.view.View.OnClickListener{
        public com.ralsato.aicutout.AiCutoutFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSaveClick(arg0);
        }
        public NextListener setValue(com.ralsato.aicutout.AiCutoutFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Forwards reset clicks to resetManual, and setValue returns null when the fragment is null.
     */
    public static class ResetListener implements android.view.View.OnClickListener{
        public com.ralsato.aicutout.AiCutoutFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.resetManual(arg0);
        }
        public ResetListener setValue(com.ralsato.aicutout.AiCutoutFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same lifecycle owner is given to the nested controller, so its lifecycle-aware
        // bindings follow the fragment's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        bottomController.setLifecycleOwner(lifecycleOwner);
    }
}
