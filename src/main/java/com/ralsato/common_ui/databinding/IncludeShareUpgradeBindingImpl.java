/*
 * Keeps an upgrade prompt in step with a SaveViewController: a title, a subtitle and a button
 * whose texts come from three observable string fields on the controller, with the button's click
 * forwarded to it. Setting the controller, a change in one of those fields, or a full invalidation
 * each sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes and clears the
 * bits under the lock and updates only the views whose mask matches. The bits are 0x1 title field,
 * 0x2 button field, 0x4 subtitle field, 0x8 controller and 0x10 everything.
 */
package com.ralsato.common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralsato.common_ui.BR2;
import com.ralsato.common_ui.R;
import com.ralsato.common_ui.save.SaveViewController;
import com.ralsato.common_ui.selection.SelTextView;
import com.google.android.material.imageview.ShapeableImageView;

import app.darkmode.DarkModeBindings;

public class IncludeShareUpgradeBindingImpl extends IncludeShareUpgradeBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_1, 4);
        sViewsWithIds.put(R.id.img_2, 5);
    }
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final SelTextView contentText;
    /**
     * Created on first use and then re-pointed at each new controller, so later rebinds reuse one
     * listener object.
     */
    public UpgradeClickListener upgradeClickListener;

    public IncludeShareUpgradeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public IncludeShareUpgradeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields this binding can watch, matching the local ids 0, 1
        // and 2 handled in onFieldChange.
        super(bindingComponent, root, 3
            , (TextView) bindings[3]
            , (ShapeableImageView) bindings[4]
            , (ShapeableImageView) bindings[5]
            );
        // The tags were only needed to find these views in mapBindings, so each is cleared once
        // its view is stored.
        this.upgradeButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.contentText = (SelTextView) bindings[2];
        this.contentText.setTag(null);
        setRootTag(root);
        // Runs the first pass with the 0x10 bit, which applies the text colours; the controller is
        // still null here, so the texts are set to null and the button gets no click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone matches every mask tested in
                // executeBindings (0x10, 0x18, 0x19, 0x1a and 0x1c).
                mDirtyFlags = 0x10L;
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
        // Only the saveController id is accepted; any other id returns false and changes nothing.
        if (BR2.saveController == variableId) {
            setSaveController((SaveViewController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSaveController(@Nullable SaveViewController SaveController) {
        // The field is written outside the lock; the 0x8 bit set next is what makes
        // executeBindings read it again and re-register all three fields.
        this.mSaveController = SaveController;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR2.saveController);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings: 0 title, 1 button text,
        // 2 subtitle; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onUpgradeTitleStrChange((ObservableField<String>) object, fieldId);
            case 1 :
                return onUpgradeButtonStrChange((ObservableField<String>) object, fieldId);
            case 2 :
                return onUpgradeSubtitleStrChange((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onUpgradeTitleStrChange(ObservableField<String> UpgradeTitleStr, int fieldId) {
        // Only a change reported as BR2.ALL marks the title dirty; any other property id returns
        // false and schedules nothing.
        if (fieldId == BR2.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onUpgradeButtonStrChange(ObservableField<String> UpgradeButtonStr, int fieldId) {
        if (fieldId == BR2.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onUpgradeSubtitleStrChange(ObservableField<String> UpgradeSubtitleStr, int fieldId) {
        if (fieldId == BR2.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change arriving while the
        // views are being updated sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textSelectColor = 0;
        String saveControllerUpgradeTitleGet = null;
        UpgradeClickListener saveViewControllerUpgradeClickListener = null;
        String saveControllerUpgradeSubtitleGet = null;
        SaveViewController saveController = this.mSaveController;
        String saveControllerUpgradeButtonStrGet = null;

        // The colour is only resolved on a full invalidation; field or controller changes leave
        // the current colours as they are.
        if ((dirtyFlags & 0x10L) != 0) {
                    // color resource id, resolved by the text color binding
                    textSelectColor = com.ralsato.material.R.color.text_select_color1;
        }
        if (((dirtyFlags & 0x18L) != 0) && (saveController != null)) {
                    // Mask 0x18 means controller changed or full rebind. With a null controller
                    // this is skipped, the local stays null, and the button's click listener is
                    // cleared further down.
                    saveViewControllerUpgradeClickListener = ((this.upgradeClickListener == null) ? (this.upgradeClickListener = new UpgradeClickListener()) : this.upgradeClickListener).withController(saveController);
        }
        // Mask 0x19 adds the title field bit. Example: only the title field changed, flags 0x1:
        // this read and the titleText update run, while 0x1a and 0x1c miss and the button and
        // content keep their text.
        if ((dirtyFlags & 0x19L) != 0) {
                    ObservableField<String> upgradeTitleField = null;
                    if (saveController != null) {
                        upgradeTitleField = saveController.getUpgradeTitle();
                    }
                    // Binds slot 0 to the current controller's title field so its later changes
                    // reach onFieldChange; with no controller the field is null and titleText gets
                    // null text.
                    updateRegistration(0, upgradeTitleField);
                    if (upgradeTitleField != null) {
                        saveControllerUpgradeTitleGet = upgradeTitleField.get();
                    }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                    ObservableField<String> upgradeButtonField = null;
                    if (saveController != null) {
                        upgradeButtonField = saveController.getUpgradeText();
                    }
                    updateRegistration(1, upgradeButtonField);
                    if (upgradeButtonField != null) {
                        saveControllerUpgradeButtonStrGet = upgradeButtonField.get();
                    }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                    ObservableField<String> upgradeSubtitleField = null;
                    if (saveController != null) {
                        upgradeSubtitleField = saveController.getUpgradeSubtitle();
                    }
                    updateRegistration(2, upgradeSubtitleField);
                    if (upgradeSubtitleField != null) {
                        saveControllerUpgradeSubtitleGet = upgradeSubtitleField.get();
                    }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Receives null when there is no controller, which removes any earlier listener.
            this.upgradeButton.setOnClickListener(saveViewControllerUpgradeClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.upgradeButton, saveControllerUpgradeButtonStrGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, saveControllerUpgradeTitleGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Both text views get the same colour id; the upgrade button's colour is not bound
            // here.
            DarkModeBindings.bindDarkTextColor(this.titleText, textSelectColor);
            DarkModeBindings.bindDarkTextColor(this.contentText, textSelectColor);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.contentText, saveControllerUpgradeSubtitleGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Forwards a click to the controller's onVipEntryClicked with the clicked view; value is set
     * by withController, which executeBindings calls only with a non-null controller.
     */
    public static class UpgradeClickListener implements View.OnClickListener{
        public SaveViewController value;
        @Override
        public void onClick(View arg0) {
            this.value.onVipEntryClicked(arg0); 
        }
        public UpgradeClickListener withController(SaveViewController value) {
            this.value = value;
            // Returning null for a null controller lets the caller hand the result straight to
            // setOnClickListener to clear the click.
            return value == null ? null : this;
        }
    }
}
