/*
 * Binds a list of seven optional-service rows to a SelnoZoSaveFragment. Each row's clickable cb
 * view calls one fragment handler. The root layout gets a background drawable, and the seven tv
 * labels get a text color, through DarkModeBindings. The constructor pulls 27 views out of the
 * inflated tree, and invalidateAll then marks the resource bit and schedules a rebind. setFragment
 * marks the fragment bit. executeBindings takes and clears dirtyFlags under the lock and reuses
 * one cached listener object per handler. It applies listeners when either bit is set, and applies
 * the drawable and colors only when the resource bit is set.
 */
package com.ralsato.selnozo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.darkmode.DarkModeBindings;
import com.ralsato.selnozo.BR;
import com.ralsato.selnozo.R;
import com.ralsato.selnozo.ui.save.SelnoZoSaveFragment;

public class OptionalServiceListBindingImpl extends OptionalServiceListBinding  {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array built by mapBindings. The slots used
        // here run from 15 to 26, and the constructor reads the same indices back, so an id added
        // here also needs a matching read there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_add_clarity_service, 15);
        sViewsWithIds.put(R.id.iv_vip_logo1, 16);
        sViewsWithIds.put(R.id.ll_hd_service, 17);
        sViewsWithIds.put(R.id.iv_vip_logo2, 18);
        sViewsWithIds.put(R.id.ll_clothing_service, 19);
        sViewsWithIds.put(R.id.iv_vip_logo3, 20);
        sViewsWithIds.put(R.id.ll_bg_gradient_color_service, 21);
        sViewsWithIds.put(R.id.iv_vip_logo4, 22);
        sViewsWithIds.put(R.id.ll_bg_color_service, 23);
        sViewsWithIds.put(R.id.iv_vip_logo5, 24);
        sViewsWithIds.put(R.id.ll_print, 25);
        sViewsWithIds.put(R.id.ll_dpi, 26);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout boundLayout;
    // listeners
    public OptionalServiceClickListener1 listener1;
    /**
     * Like listener1, each of these fields caches one click-listener object. It is created the
     * first time executeBindings needs it and reused on every later pass, so a rebind only swaps
     * the fragment reference inside it.
     */
    public OptionalServiceClickListener2 listener2;
    public OptionalServiceClickListener3 listener3;
    public OptionalServiceClickListener4 listener4;
    public OptionalServiceClickListener5 listener5;
    public OptionalServiceClickListener6 listener6;
    public OptionalServiceClickListener7 listener7;

    // bit 0: fragment changed, bit 1: static resources
    public long dirtyFlags = -1L;
    /**
     * mapBindings fills an array of 27 slots, indices 0 to 26, so the size must stay one above the
     * largest index used in sViewsWithIds or in the casts below.
     */
    public OptionalServiceListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the views to the superclass constructor in the order it declares its fields. Slot 0
     * is the root LinearLayout, kept separately in boundLayout.
     */
    public OptionalServiceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            );
        // The tags cleared here were only needed while mapBindings located the views. Clearing
        // them leaves each view's tag free.
        this.cbAddClarity.setTag(null);
        this.cbBgColor.setTag(null);
        this.cbBgGradientColor.setTag(null);
        this.cbClothing.setTag(null);
        this.cbDpi.setTag(null);
        this.cbHd.setTag(null);
        this.cbPrint.setTag(null);
        this.boundLayout = (android.widget.LinearLayout) bindings[0];
        this.boundLayout.setTag(null);
        this.tvAddClarityService.setTag(null);
        this.tvBgColorService.setTag(null);
        this.tvBgGradientColorService.setTag(null);
        this.tvClothingService.setTag(null);
        this.tvDpi.setTag(null);
        this.tvHdService.setTag(null);
        this.tvPrint.setTag(null);
        // Associates the root view with this binding so the binding can be looked up again from
        // the view.
        setRootTag(root);
        // Must come after every field above is assigned, because it schedules executeBindings,
        // which touches all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but nothing is lost: executeBindings tests listeners
                // against 0x3. For example, 0x2 & 0x3 = 2, which is nonzero, so a full
                // invalidation rebinds both listeners and resources.
                dirtyFlags = 0x2L;
        }
        // Only schedules the pass; views are not updated until executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the fragment variable is known. Any other id returns false so the caller can tell
        // the layout lacks that variable. A non-null value of another type fails the cast with
        // ClassCastException.
        if (BR.fragment == variableId) {
            setFragment((SelnoZoSaveFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable SelnoZoSaveFragment Fragment) {
        // Null is accepted. The next pass then attaches no click listener to any of the seven cb
        // views.
        this.mFragment = Fragment;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Observers of the fragment property are told first, and then a rebind is scheduled so the
        // listeners pick up the new fragment.
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks anything dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setFragment that arrives while this pass runs
        // sets a fresh bit and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Stays 0 unless the resource bit is set; it is only read under that same condition below.
        int fragmentAndroidColorModeBoundViewDrawable = 0;

        int fragmentAndroidColorModeTextTvAddClarityServiceAndroidColorModeTextTvBgColorServiceAndroidColorModeTextTvBgGradientColorServiceAndroidColorModeTextTvClothingServiceAndroidColorModeTextTvDpiAndroidColorModeTextTvHdServiceAndroidColorModeTextTvPrint = 0;
        SelnoZoSaveFragment fragment = mFragment;
        // The seven listener locals start at null, so a null fragment leaves every cb view without
        // a click listener.
        OptionalServiceClickListener1 fragmentOnHdClickCbHdAndroidViewViewOnClickListener = null;
        OptionalServiceClickListener2 fragmentOnAddClarityClickCbAddClarityAndroidViewViewOnClickListener = null;
        OptionalServiceClickListener3 fragmentOnDpiClickCbDpiAndroidViewViewOnClickListener = null;
        OptionalServiceClickListener4 fragmentOnGradientClickCbBgGradientColorAndroidViewViewOnClickListener = null;
        OptionalServiceClickListener5 fragmentOnClothingClickCbClothingAndroidViewViewOnClickListener = null;
        OptionalServiceClickListener6 fragmentOnBgColorClickCbBgColorAndroidViewViewOnClickListener = null;
        OptionalServiceClickListener7 fragmentOnPrintClickCbPrintAndroidViewViewOnClickListener = null;

        // 0x3 matches either bit, because a full invalidation must rebind listeners as well as
        // colors.
        if ((dirtyFlags & 0x3L) != 0) {



                // When the fragment is null, the cached listener fields keep whatever fragment
                // they last held, but none of them is attached.
                if (fragment != null) {
                    // read fragment::onHdClick
                    OptionalServiceClickListener1 localFragmentOnHdClickCbHdAndroidViewViewOnClickListener= listener1;
                    // Created once and then reused. setValue stores the fragment and returns the
                    // listener itself, because the fragment is non-null inside this branch.
                    if (localFragmentOnHdClickCbHdAndroidViewViewOnClickListener== null) {
                        listener1 = localFragmentOnHdClickCbHdAndroidViewViewOnClickListener= new OptionalServiceClickListener1();
                    }
                    fragmentOnHdClickCbHdAndroidViewViewOnClickListener= localFragmentOnHdClickCbHdAndroidViewViewOnClickListener.setValue(fragment);
                    // read fragment::onAddClarityClick
                    OptionalServiceClickListener2 localFragmentOnAddClarityClickCbAddClarityAndroidViewViewOnClickListener= listener2;
                    if (localFragmentOnAddClarityClickCbAddClarityAndroidViewViewOnClickListener== null) {
                        listener2 = localFragmentOnAddClarityClickCbAddClarityAndroidViewViewOnClickListener= new OptionalServiceClickListener2();
                    }
                    fragmentOnAddClarityClickCbAddClarityAndroidViewViewOnClickListener= localFragmentOnAddClarityClickCbAddClarityAndroidViewViewOnClickListener.setValue(fragment);
                    // read fragment::onDpiClick
                    OptionalServiceClickListener3 localFragmentOnDpiClickCbDpiAndroidViewViewOnClickListener= listener3;
                    if (localFragmentOnDpiClickCbDpiAndroidViewViewOnClickListener== null) {
                        listener3 = localFragmentOnDpiClickCbDpiAndroidViewViewOnClickListener= new OptionalServiceClickListener3();
                    }
                    fragmentOnDpiClickCbDpiAndroidViewViewOnClickListener= localFragmentOnDpiClickCbDpiAndroidViewViewOnClickListener.setValue(fragment);
                    // read fragment::onGradientClick
                    OptionalServiceClickListener4 localFragmentOnGradientClickCbBgGradientColorAndroidViewViewOnClickListener= listener4;
                    if (localFragmentOnGradientClickCbBgGradientColorAndroidViewViewOnClickListener== null) {
                        listener4 = localFragmentOnGradientClickCbBgGradientColorAndroidViewViewOnClickListener= new OptionalServiceClickListener4();
                    }
                    fragmentOnGradientClickCbBgGradientColorAndroidViewViewOnClickListener= localFragmentOnGradientClickCbBgGradientColorAndroidViewViewOnClickListener.setValue(fragment);
                    // read fragment::onClothingClick
                    OptionalServiceClickListener5 localFragmentOnClothingClickCbClothingAndroidViewViewOnClickListener= listener5;
                    if (localFragmentOnClothingClickCbClothingAndroidViewViewOnClickListener== null) {
                        listener5 = localFragmentOnClothingClickCbClothingAndroidViewViewOnClickListener= new OptionalServiceClickListener5();
                    }
                    fragmentOnClothingClickCbClothingAndroidViewViewOnClickListener= localFragmentOnClothingClickCbClothingAndroidViewViewOnClickListener.setValue(fragment);
                    // read fragment::onBgColorClick
                    OptionalServiceClickListener6 localFragmentOnBgColorClickCbBgColorAndroidViewViewOnClickListener= listener6;
                    if (localFragmentOnBgColorClickCbBgColorAndroidViewViewOnClickListener== null) {
                        listener6 = localFragmentOnBgColorClickCbBgColorAndroidViewViewOnClickListener= new OptionalServiceClickListener6();
                    }
                    fragmentOnBgColorClickCbBgColorAndroidViewViewOnClickListener= localFragmentOnBgColorClickCbBgColorAndroidViewViewOnClickListener.setValue(fragment);
                    // read fragment::onPrintClick
                    OptionalServiceClickListener7 localFragmentOnPrintClickCbPrintAndroidViewViewOnClickListener= listener7;
                    if (localFragmentOnPrintClickCbPrintAndroidViewViewOnClickListener== null) {
                        listener7 = localFragmentOnPrintClickCbPrintAndroidViewViewOnClickListener= new OptionalServiceClickListener7();
                    }
                    fragmentOnPrintClickCbPrintAndroidViewViewOnClickListener= localFragmentOnPrintClickCbPrintAndroidViewViewOnClickListener.setValue(fragment);
            }
        }
        // Resource ids are fixed, so they are read only on a full invalidation. After setFragment
        // alone, flags are 0x1, and 0x1 & 0x2 = 0, so the colors are left as they were.
        if ((dirtyFlags & 0x2L) != 0) {

                // read com.ralsato.selnozo.R.drawable.bg_id_photo_save
                fragmentAndroidColorModeBoundViewDrawable = com.ralsato.selnozo.R.drawable.bg_id_photo_save;
                // read com.ralsato.material.R.color.text_select_color1
                fragmentAndroidColorModeTextTvAddClarityServiceAndroidColorModeTextTvBgColorServiceAndroidColorModeTextTvBgGradientColorServiceAndroidColorModeTextTvClothingServiceAndroidColorModeTextTvDpiAndroidColorModeTextTvHdServiceAndroidColorModeTextTvPrint = com.ralsato.material.R.color.text_select_color1;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // A null local clears any listener set by an earlier pass.
            this.cbAddClarity.setOnClickListener(fragmentOnAddClarityClickCbAddClarityAndroidViewViewOnClickListener);
            this.cbBgColor.setOnClickListener(fragmentOnBgColorClickCbBgColorAndroidViewViewOnClickListener);
            this.cbBgGradientColor.setOnClickListener(fragmentOnGradientClickCbBgGradientColorAndroidViewViewOnClickListener);
            this.cbClothing.setOnClickListener(fragmentOnClothingClickCbClothingAndroidViewViewOnClickListener);
            this.cbDpi.setOnClickListener(fragmentOnDpiClickCbDpiAndroidViewViewOnClickListener);
            this.cbHd.setOnClickListener(fragmentOnHdClickCbHdAndroidViewViewOnClickListener);
            this.cbPrint.setOnClickListener(fragmentOnPrintClickCbPrintAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // All seven labels below share the single color resource read above.
            DarkModeBindings.bindDarkBgDrawable(this.boundLayout, fragmentAndroidColorModeBoundViewDrawable);
            DarkModeBindings.bindDarkTextColor(this.tvAddClarityService, fragmentAndroidColorModeTextTvAddClarityServiceAndroidColorModeTextTvBgColorServiceAndroidColorModeTextTvBgGradientColorServiceAndroidColorModeTextTvClothingServiceAndroidColorModeTextTvDpiAndroidColorModeTextTvHdServiceAndroidColorModeTextTvPrint);
            DarkModeBindings.bindDarkTextColor(this.tvBgColorService, fragmentAndroidColorModeTextTvAddClarityServiceAndroidColorModeTextTvBgColorServiceAndroidColorModeTextTvBgGradientColorServiceAndroidColorModeTextTvClothingServiceAndroidColorModeTextTvDpiAndroidColorModeTextTvHdServiceAndroidColorModeTextTvPrint);
            DarkModeBindings.bindDarkTextColor(this.tvBgGradientColorService, fragmentAndroidColorModeTextTvAddClarityServiceAndroidColorModeTextTvBgColorServiceAndroidColorModeTextTvBgGradientColorServiceAndroidColorModeTextTvClothingServiceAndroidColorModeTextTvDpiAndroidColorModeTextTvHdServiceAndroidColorModeTextTvPrint);
            DarkModeBindings.bindDarkTextColor(this.tvClothingService, fragmentAndroidColorModeTextTvAddClarityServiceAndroidColorModeTextTvBgColorServiceAndroidColorModeTextTvBgGradientColorServiceAndroidColorModeTextTvClothingServiceAndroidColorModeTextTvDpiAndroidColorModeTextTvHdServiceAndroidColorModeTextTvPrint);
            DarkModeBindings.bindDarkTextColor(this.tvDpi, fragmentAndroidColorModeTextTvAddClarityServiceAndroidColorModeTextTvBgColorServiceAndroidColorModeTextTvBgGradientColorServiceAndroidColorModeTextTvClothingServiceAndroidColorModeTextTvDpiAndroidColorModeTextTvHdServiceAndroidColorModeTextTvPrint);
            DarkModeBindings.bindDarkTextColor(this.tvHdService, fragmentAndroidColorModeTextTvAddClarityServiceAndroidColorModeTextTvBgColorServiceAndroidColorModeTextTvBgGradientColorServiceAndroidColorModeTextTvClothingServiceAndroidColorModeTextTvDpiAndroidColorModeTextTvHdServiceAndroidColorModeTextTvPrint);
            DarkModeBindings.bindDarkTextColor(this.tvPrint, fragmentAndroidColorModeTextTvAddClarityServiceAndroidColorModeTextTvBgColorServiceAndroidColorModeTextTvBgGradientColorServiceAndroidColorModeTextTvClothingServiceAndroidColorModeTextTvDpiAndroidColorModeTextTvHdServiceAndroidColorModeTextTvPrint);
        }
    }
    // Listener Stub Implementations
    public static class OptionalServiceClickListener1 implements android.view.View.OnClickListener{
        public SelnoZoSaveFragment value;
        /**
         * Returning null for a null fragment means the caller attaches no listener at all, rather
         * than one holding a null target.
         */
        public OptionalServiceClickListener1 setValue(SelnoZoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment's onHdClick. This instance is attached to
            // cbHd.
            this.value.onHdClick(arg0); 
        }
    }
    /**
     * Same shape as the first listener, but it forwards to onAddClarityClick and is attached to
     * cbAddClarity.
     */
    public static class OptionalServiceClickListener2 implements android.view.View.OnClickListener{
        public SelnoZoSaveFragment value;
        public OptionalServiceClickListener2 setValue(SelnoZoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAddClarityClick(arg0); 
        }
    }
    /**
     * Forwards to onDpiClick and is attached to cbDpi.
     */
    public static class OptionalServiceClickListener3 implements android.view.View.OnClickListener{
        public SelnoZoSaveFragment value;
        public OptionalServiceClickListener3 setValue(SelnoZoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDpiClick(arg0); 
        }
    }
    /**
     * Forwards to onGradientClick and is attached to cbBgGradientColor.
     */
    public static class OptionalServiceClickListener4 implements android.view.View.OnClickListener{
        public SelnoZoSaveFragment value;
        public OptionalServiceClickListener4 setValue(SelnoZoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onGradientClick(arg0); 
        }
    }
    /**
     * Forwards to onClothingClick and is attached to cbClothing.
     */
    public static class OptionalServiceClickListener5 implements android.view.View.OnClickListener{
        public SelnoZoSaveFragment value;
        public OptionalServiceClickListener5 setValue(SelnoZoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClothingClick(arg0); 
        }
    }
    /**
     * Forwards to onBgColorClick and is attached to cbBgColor.
     */
    public static class OptionalServiceClickListener6 implements android.view.View.OnClickListener{
        public SelnoZoSaveFragment value;
        public OptionalServiceClickListener6 setValue(SelnoZoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBgColorClick(arg0); 
        }
    }
    /**
     * Forwards to onPrintClick and is attached to cbPrint.
     */
    public static class OptionalServiceClickListener7 implements android.view.View.OnClickListener{
        public SelnoZoSaveFragment value;
        public OptionalServiceClickListener7 setValue(SelnoZoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPrintClick(arg0); 
        }
    }
}
