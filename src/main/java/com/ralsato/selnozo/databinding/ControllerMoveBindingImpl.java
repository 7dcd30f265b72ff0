/*
 * Concrete binding for controller_move. It wires one ViewInteractionListener to the click,
 * long-click and touch events of four move images and passes a background color resource for the
 * root to DarkModeBindings. setClickHandler, setVariable and invalidateAll mark bits in
 * mDirtyFlags under synchronized(this) and request a rebind. executeBindings takes and clears
 * those bits, then updates only what they cover. Three small wrapper classes adapt the handler to
 * Android listener interfaces; they are created once, reused, and given the current handler on
 * each rebind.
 */
package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.magicindicator.MagicIndicator;
import com.ralsato.common_utils.operate.ViewInteractionListener;
import com.ralsato.selnozo.R;
import com.ralsato.selnozo.widget.ColorConstraintLayout;

import app.darkmode.DarkModeBindings;

public class ControllerMoveBindingImpl extends ControllerMoveBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 5 to 8 hold views found only by id. Slots 1 to 4 are the four move images, reached
        // through binding tags, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.people_sticker_indicator, 5);
        sViewsWithIds.put(R.id.siv_center, 6);
        sViewsWithIds.put(R.id.siv_filling, 7);
        sViewsWithIds.put(R.id.siv_refresh, 8);
    }
    // views
    @NonNull
    public final ColorConstraintLayout mboundView0;
    // listeners
    public ClickWrapper clickListener;
    /**
     * The three wrapper fields start null. Each is created in executeBindings the first time a
     * non-null handler is bound, then kept for later rebinds.
     */
    public LongClickWrapper longClickListener;
    public TouchWrapper touchListener;

    public ControllerMoveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 9 slots, indices 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ControllerMoveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positions must agree with the slots: bindings[1] is moveLeftImage, [2] moveTopImage, [3]
        // moveBottomImage and [4] moveRightImage.
        super(bindingComponent, root, 0
            , (MagicIndicator) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (ImageView) bindings[8]
            );
        this.mboundView0 = (ColorConstraintLayout) bindings[0];
        // Clears the tags used to locate the root and the four images, which are the views that
        // later receive bindings.
        this.mboundView0.setTag(null);
        this.moveBottomImage.setTag(null);
        this.moveLeftImage.setTag(null);
        this.moveRightImage.setTag(null);
        this.moveTopImage.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit. This call replaces that with 0x2 and
        // schedules the first pass, which applies the background. Because 0x2 falls inside the 0x3
        // mask, the same pass also sets the image listeners, which are null until a handler is
        // given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 and so drops a pending 0x1. Nothing is lost, because executeBindings
                // re-reads mClickHandler under the 0x3 mask whenever 0x2 is set.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only BR.clickHandler is accepted; any other id returns false and leaves state unchanged.
        // A variable of another type fails the cast.
        if (com.ralsato.selnozo.BR.clickHandler == variableId) {
            setClickHandler((ViewInteractionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler before setting 0x1, so the next executeBindings reads the new value.
     * notifyPropertyChanged then informs any callbacks on the clickHandler property.
     */
    @Override
    public void setClickHandler(@Nullable ViewInteractionListener LongClickedUtils) {
        this.mClickHandler = LongClickedUtils;
        synchronized(this) {
            // Only 0x1 is OR-ed in, so a handler change does not reapply the background.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ralsato.selnozo.BR.clickHandler);
        // Schedules executeBindings rather than running it now, so several setter calls before the
        // next pass are handled together.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // These stay null unless a non-null handler is bound, so after a pass with a null handler
        // the images have no listeners.
        ClickWrapper clickHandlerOnClickAndroidViewViewOnClickListener = null;
        LongClickWrapper clickHandlerOnLongClickAndroidViewViewOnLongClickListener = null;
        TouchWrapper clickHandlerOnTouchAndroidViewViewOnTouchListener = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and cleared under the lock. A setter that runs afterward sets a new
            // bit and requests another pass.
            mDirtyFlags = 0;
        }
        // Read after the flags are cleared, so the handler applied is the latest one stored before
        // this point.
        ViewInteractionListener clickHandler = mClickHandler;
        // Mask 0x3 covers both a handler change and a full invalidation. For example, after
        // setClickHandler alone the flags are 0x1: this block runs and the background block below
        // does not.
        if ((dirtyFlags & 0x3L) != 0) {

                if (clickHandler != null) {
                    // read clickHandler::onLongClick
                    if (longClickListener == null) {
                        longClickListener = new LongClickWrapper();
                    }
                    // The same wrapper instance is reused across passes. setListener swaps in the
                    // current handler and returns the wrapper.
                    clickHandlerOnLongClickAndroidViewViewOnLongClickListener = longClickListener.setListener(clickHandler);
                    // read clickHandler::onTouch
                    if (touchListener == null) {
                        touchListener = new TouchWrapper();
                    }
                    clickHandlerOnTouchAndroidViewViewOnTouchListener = touchListener.setListener(clickHandler);
                    // read clickHandler::onClick
                    if (clickListener == null) {
                        clickListener = new ClickWrapper();
                    }
                    clickHandlerOnClickAndroidViewViewOnClickListener = clickListener.setListener(clickHandler);
                }
        }
        // The background is applied only on invalidation (0x2), never on a handler change alone.
        if ((dirtyFlags & 0x2L) != 0) {

                DarkModeBindings.bindDarkBgColor(this.mboundView0, com.ralsato.material.R.color.main_bg_color_white);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // All four images share the same three wrapper instances. One handler receives
                // events from each image and can tell them apart by the View argument.
                this.moveBottomImage.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
                this.moveBottomImage.setOnLongClickListener(clickHandlerOnLongClickAndroidViewViewOnLongClickListener);
                this.moveBottomImage.setOnTouchListener(clickHandlerOnTouchAndroidViewViewOnTouchListener);
                this.moveLeftImage.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
                this.moveLeftImage.setOnLongClickListener(clickHandlerOnLongClickAndroidViewViewOnLongClickListener);
                this.moveLeftImage.setOnTouchListener(clickHandlerOnTouchAndroidViewViewOnTouchListener);
                this.moveRightImage.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
                this.moveRightImage.setOnLongClickListener(clickHandlerOnLongClickAndroidViewViewOnLongClickListener);
                this.moveRightImage.setOnTouchListener(clickHandlerOnTouchAndroidViewViewOnTouchListener);
                this.moveTopImage.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
                this.moveTopImage.setOnLongClickListener(clickHandlerOnLongClickAndroidViewViewOnLongClickListener);
                this.moveTopImage.setOnTouchListener(clickHandlerOnTouchAndroidViewViewOnTouchListener);
        }
    }
    // Listener Stub Implementations
    public static class ClickWrapper implements View.OnClickListener{
        public ViewInteractionListener value;
        /**
         * Returns null for a null handler, so the view's listener is removed instead of being set
         * to a wrapper with nothing to call.
         */
        public ClickWrapper setListener(ViewInteractionListener value) {
            this.value = value;
            return (this.value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the click to the handler set by the last bind.
            this.value.onClick(arg0);
        }
    }
    public static class LongClickWrapper implements View.OnLongClickListener{
        public ViewInteractionListener value;
        public LongClickWrapper setListener(ViewInteractionListener value) {
            this.value = value;
            return (this.value == null) ? null : this;
        }
        @Override
        public boolean onLongClick(View arg0) {
            // The handler's return value decides whether the long click is consumed.
            return this.value.onLongClick(arg0);
        }
    }
    public static class TouchWrapper implements View.OnTouchListener{
        public ViewInteractionListener value;
        public TouchWrapper setListener(ViewInteractionListener value) {
            this.value = value;
            return (this.value == null) ? null : this;
        }
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            // The handler's boolean is returned to the view, which treats true as the touch being
            // consumed.
            return this.value.onTouch(arg0, arg1);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
