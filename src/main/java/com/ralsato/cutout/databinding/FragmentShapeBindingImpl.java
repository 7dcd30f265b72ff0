/*
 * Concrete binding for fragment_shape that maps its views into an eight-slot array, routes clicks
 * on ivBack to the bound ShapeFragment, and applies dark-mode tint and background. mDirtyFlags
 * carries two bits under synchronized(this): setFragment ORs in 0x1, and invalidateAll sets 0x2.
 * executeBindings takes and clears the bits and reinstalls the click listener when either bit is
 * set. It reapplies colors only when 0x2 is set, so changing the fragment alone leaves the colors
 * untouched. Clicks pass through one ClickListener instance that is reused and retargeted at the
 * current fragment.
 */
package com.ralsato.cutout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.cutout.BR;
import com.ralsato.cutout.R;
import com.ralsato.shapecutout.ShapeFragment;

public class FragmentShapeBindingImpl extends FragmentShapeBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout3, 2);
        sViewsWithIds.put(R.id.tv_confirm1, 3);
        sViewsWithIds.put(R.id.shape_view, 4);
        sViewsWithIds.put(R.id.rv_shape_title, 5);
        sViewsWithIds.put(R.id.vp_shape_content, 6);
        sViewsWithIds.put(R.id.ad_banner, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    public ClickListener mFragmentClickListenerWidgetSetCheckedAndroidBooleanAndroidBooleanAndroidSharedColorListAndroidColorListAndroidDrawableAndroidDrawableAndroidStringAndroidSharedTextWatcherAfterTextChangedAndroidWidgetTextViewEditableSOnClickAndroidViewViewInt;

    public FragmentShapeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: slot 0 is the root, slot 1 is ivBack (which has no id entry), and slots 2
        // to 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentShapeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.example.ads.AdBannerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.ralsato.shapecutout.widget.ShapeView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            );
        // ivBack and the root are the two slots reached without an id, and they are the only views
        // executeBindings touches.
        this.ivBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x2 is set, but the listener step tests mask 0x3, so a full invalidate still
            // rewires the click listener.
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
        if (BR.fragment == variableId) {
            setFragment((ShapeFragment) variable);
        }
        else {
            // Any other id returns false, so the caller can tell that the variable does not belong
            // to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable ShapeFragment Eventlistener) {
        // The field is written before the flag is set. executeBindings reads mFragment after
        // taking the flags, so it sees the new fragment.
        this.mFragment = Eventlistener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        // requestRebind schedules executeBindings rather than binding at once. Bits from several
        // calls made before it runs accumulate by OR and are handled in one pass.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int bg_main_bg_color_white = 0;
        int text_text_select_color1 = 0;
        android.view.View.OnClickListener fragmentClickListenerWidgetSetCheckedAndroidBooleanAndroidBooleanAndroidSharedColorListAndroidColorListAndroidDrawableAndroidDrawableAndroidStringAndroidSharedTextWatcherAfterTextChangedAndroidWidgetTextViewEditableSOnClickAndroidViewViewInt = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released. A setFragment that arrives afterwards sets bit 0x1
        // again, so its value is picked up on the next pass.
        com.ralsato.shapecutout.ShapeFragment fragment = mFragment;
        if ((dirtyFlags & 0x2L) != 0) {
                bg_main_bg_color_white = com.ralsato.material.R.color.main_bg_color_white;
                text_text_select_color1 = com.ralsato.material.R.color.text_select_color1;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null fragment the local listener stays null, and ivBack's click listener
                // is cleared. For example, setFragment(null) sets bit 0x1, and the next pass calls
                // setOnClickListener(null).
                if (fragment != null) {
                    // The cached ClickListener is created on first use. After that it is only
                    // retargeted by setValue, which returns the same instance.
                    fragmentClickListenerWidgetSetCheckedAndroidBooleanAndroidBooleanAndroidSharedColorListAndroidColorListAndroidDrawableAndroidDrawableAndroidStringAndroidSharedTextWatcherAfterTextChangedAndroidWidgetTextViewEditableSOnClickAndroidViewViewInt
                            = (((mFragmentClickListenerWidgetSetCheckedAndroidBooleanAndroidBooleanAndroidSharedColorListAndroidColorListAndroidDrawableAndroidDrawableAndroidStringAndroidSharedTextWatcherAfterTextChangedAndroidWidgetTextViewEditableSOnClickAndroidViewViewInt == null) ? (mFragmentClickListenerWidgetSetCheckedAndroidBooleanAndroidBooleanAndroidSharedColorListAndroidColorListAndroidDrawableAndroidDrawableAndroidStringAndroidSharedTextWatcherAfterTextChangedAndroidWidgetTextViewEditableSOnClickAndroidViewViewInt = new ClickListener()) : mFragmentClickListenerWidgetSetCheckedAndroidBooleanAndroidBooleanAndroidSharedColorListAndroidColorListAndroidDrawableAndroidDrawableAndroidStringAndroidSharedTextWatcherAfterTextChangedAndroidWidgetTextViewEditableSOnClickAndroidViewViewInt).setValue(fragment));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivBack.setOnClickListener(fragmentClickListenerWidgetSetCheckedAndroidBooleanAndroidBooleanAndroidSharedColorListAndroidColorListAndroidDrawableAndroidDrawableAndroidStringAndroidSharedTextWatcherAfterTextChangedAndroidWidgetTextViewEditableSOnClickAndroidViewViewInt);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The back icon takes text_select_color1 as its tint, and the root takes
            // main_bg_color_white as its background.
            app.darkmode.DarkModeBindings.bindTintDark(this.ivBack, text_text_select_color1);
            app.darkmode.DarkModeBindings.bindDarkBgColor(this.mboundView0, bg_main_bg_color_white);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener{
        /**
         * The fragment that clicks are forwarded to; setValue replaces it on each bind.
         */
        public com.ralsato.shapecutout.ShapeFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
        /**
         * Returning null for a null fragment lets a caller pass the result straight to
         * setOnClickListener to remove the listener.
         */
        public ClickListener setValue(com.ralsato.shapecutout.ShapeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // dirty flag; bit 0x1 is the fragment, bit 0x2 rebinds the colors
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
