package com.ralsato.selnozo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.selnozo.BindingIds;
import com.ralsato.selnozo.R;
import com.ralsato.selnozo.ui.save.IDPhotoPriceManager;
import com.ralsato.selnozo.ui.save.SelnoZoSaveFragment;
import com.ralsato.selnozo.ui.save.SaveIDType;

import app.click.ClickForwarder;
import app.darkmode.DarkModeBindings;

/**
 * Binds the ID photo save screen. Prices, totals and member visibility come from
 * IDPhotoPriceManager, spec texts from SaveIDType, and click handlers from SelnoZoSaveFragment.
 * Dark-mode colors are applied on full refresh. Back button clicks arrive through ClickCallback.
 */
public class FragmentIdPhotoSaveBindingImpl extends FragmentIdPhotoSaveBinding implements ClickForwarder.ClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without binding expressions, looked up by id and mapped to slots 48 to 67 of the
        // bindings array.
        sViewsWithIds.put(com.ralsato.selnozo.R.id.scroll_view, 48);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.iv_single_format, 49);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.stv_single_mask, 50);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.iv_hd_format, 51);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.stv_hd_mask, 52);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.iv_print_format, 53);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.stv_print_mask, 54);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.tv_gift, 55);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.rv_color_list, 56);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.payment_method_bg, 57);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.iv_weixin, 58);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.cb_weixin, 59);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.iv_zhifubao, 60);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.cb_zhifubao, 61);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.tv_vip_name, 62);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.tv_vip_detail, 63);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.v_black_mask, 64);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.top_guide_line, 65);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.clarityView, 66);
        sViewsWithIds.put(com.ralsato.selnozo.R.id.fixDialog, 67);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mBackClickListener;
    // listeners
    public DpiClickListener mDpiClickListener;
    public GradientClickListener mGradientClickListener;
    public VipClickListener mVipClickListener;
    public ClothingClickListener mClothingClickListener;
    public BgColorClickListener mBgColorClickListener;
    public HdClickListener mHdClickListener;
    public AddClarityClickListener mAddClarityClickListener;
    public PrintClickListener mPrintClickListener;
    public SaveClickListener mSaveClickListener;
    // Dirty flag
    public  long mDirtyFlags = -1L;

    public FragmentIdPhotoSaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 68 binding slots. Indices 48 to 67 are the ids listed in sViewsWithIds. Index 0 is the
        // root layout, and the rest up to 47 are views located by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }
    public FragmentIdPhotoSaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields, which is only the price manager. The views
        // after it must stay in the base constructor's parameter order, since each cast picks a
        // fixed slot of bindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[61]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.ralsato.common_ui.photorestoration.PhotoRestorationView) bindings[66]
            , (androidx.cardview.widget.CardView) bindings[67]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[51]
            , (com.ralsato.selnozo.ui.ScaleImageView) bindings[53]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[49]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.LinearLayout) bindings[41]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[43]
            , (android.view.View) bindings[57]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[56]
            , (android.widget.ScrollView) bindings[48]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[52]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[54]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[50]
            , (androidx.constraintlayout.widget.Guideline) bindings[65]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[14]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[42]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (com.ralsato.common_ui.card.CardTextView) bindings[47]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[46]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[63]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[62]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.view.View) bindings[64]
            );
        // Clears the tag each bound view carried for lookup. After construction, getTag on these
        // views returns null.
        this.addClarityCheckBox.setTag(null);
        this.bgColorCheckBox.setTag(null);
        this.bgGradientColorCheckBox.setTag(null);
        this.clothingCheckBox.setTag(null);
        this.dpiCheckBox.setTag(null);
        this.hdCheckBox.setTag(null);
        this.printCheckBox.setTag(null);
        this.scrollLayout.setTag(null);
        this.titleLayout.setTag(null);
        this.horizontalDividingLine.setTag(null);
        this.backImage.setTag(null);
        this.memberLayout.setTag(null);
        // The root is kept here rather than in the base class, because its background is bound for
        // dark mode.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.optionalServiceBg.setTag(null);
        this.payBg.setTag(null);
        this.previewBg.setTag(null);
        this.addClarityPriceText.setTag(null);
        this.addClarityServiceText.setTag(null);
        this.backgroundColorText.setTag(null);
        this.bgColorPriceText.setTag(null);
        this.bgColorServiceText.setTag(null);
        this.bgGradientColorPriceText.setTag(null);
        this.bgGradientColorServiceText.setTag(null);
        this.clarityText.setTag(null);
        this.clothingPriceText.setTag(null);
        this.clothingServiceText.setTag(null);
        this.dpiText.setTag(null);
        this.dpiPriceText.setTag(null);
        this.hdText.setTag(null);
        this.hdPriceText.setTag(null);
        this.hdServiceText.setTag(null);
        this.hdValuesText.setTag(null);
        this.officialStandardText.setTag(null);
        this.officialStandardValuesText.setTag(null);
        this.openText.setTag(null);
        this.optionalServiceText.setTag(null);
        this.paymentMethodText.setTag(null);
        this.printText.setTag(null);
        this.printPriceText.setTag(null);
        this.saveText.setTag(null);
        this.specificationText.setTag(null);
        this.specificationValuesText.setTag(null);
        this.titleText.setTag(null);
        this.totalText.setTag(null);
        this.totalPriceText.setTag(null);
        this.vipFreeText.setTag(null);
        this.weixinText.setTag(null);
        this.zhifubaoText.setTag(null);
        // Links the root view back to this binding so the binding can be found from the view.
        setRootTag(root);
        // listeners
        mBackClickListener = new ClickForwarder(this, 1);
        // The constructor ends by scheduling a full refresh. Until the first executeBindings, no
        // price, text or listener is applied to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x80000 is in every mask of executeBindings, so
                // pending bits need not be kept. It also replaces the initial -1L.
                mDirtyFlags = 0x80000L;
        }
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work. After executeBindings clears the flags, this
            // reports false until a setter, a field change or invalidateAll sets a bit again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so callers can tell the variable was
        // not taken. An object of the wrong type for a known id fails at the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BindingIds.priceManager == variableId) {
            setPriceManager((com.ralsato.selnozo.ui.save.IDPhotoPriceManager) variable);
        }
        else if (BindingIds.saveIdType == variableId) {
            setSaveIdType((SaveIDType) variable);
        }
        else if (BindingIds.fragment == variableId) {
            setFragment((SelnoZoSaveFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable SelnoZoSaveFragment Fragment) {
        // The fragment is stored without observation. Changes inside it do not rebind; only
        // another call to this setter does.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.fragment);
        super.requestRebind();
    }
    @Override
    public void setSaveIdType(@Nullable SaveIDType Idtype) {
        // The save type is not observed. Its name and size strings are reread only when this
        // setter is called again or on a full refresh.
        this.mSaveIdType = Idtype;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.saveIdType);
        super.requestRebind();
    }
    @Override
    public void setPriceManager(@Nullable com.ralsato.selnozo.ui.save.IDPhotoPriceManager PriceManaget) {
        // Registers the manager as observable local field 0. This index must match case 0 in
        // onFieldChange, and the field count of 1 passed to the super constructor.
        updateRegistration(0, PriceManaget);
        this.mPriceManager = PriceManaget;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.priceManager);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration, and only index 0 is used.
        switch (localFieldId) {
            case 0 :
                return handleFieldChange((com.ralsato.selnozo.ui.save.IDPhotoPriceManager) object, fieldId);
        }
        return false;
    }
    public final boolean handleFieldChange(com.ralsato.selnozo.ui.save.IDPhotoPriceManager PriceManaget, int fieldId) {
        // _all means the manager reported every property changed. It marks the same bit as
        // replacing the manager, so all price texts and the member visibility are reread.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
        return true;
        }
        else if (fieldId == BindingIds.addClarityPrice) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
        return true;
        }
        else if (fieldId == BindingIds.hdPrice) {
            synchronized (this) {
                    // hdPrice raises 0x18, that is 0x10 | 0x8. A change in it rewrites both the HD
                    // price text (mask 0x80011) and the add-clarity price text (mask 0x80009).
                    // Every other field raises a single bit.
                    mDirtyFlags |= 0x18L;
            }
        return true;
        }
        else if (fieldId == BindingIds.clothingPrice) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
        return true;
        }
        else if (fieldId == BindingIds.bgGradientColorPrice) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
        return true;
        }
        else if (fieldId == BindingIds.bgColorPrice) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
        return true;
        }
        else if (fieldId == BindingIds.memberVisibility) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
        return true;
        }
        else if (fieldId == BindingIds.vipFreeText) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
        return true;
        }
        else if (fieldId == BindingIds.totalPrice) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
        return true;
        }
        else if (fieldId == BindingIds.saveText) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
        return true;
        }
        // Unknown field ids return false and leave the flags untouched. No rebind follows for
        // properties this layout does not show.
        return false;
    }

    /**
     * Bits of mDirtyFlags: 0x1 manager replaced or _all, 0x2 save type, 0x4 fragment, 0x8
     * add-clarity price, 0x10 HD price, 0x20 clothing, 0x40 gradient, 0x80 background color, 0x100
     * member visibility, 0x200 VIP free text, 0x400 total price, 0x800 save text, and 0x80000 full
     * refresh. Every mask tested here contains 0x80000, so a full refresh redraws every view.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock before any view is touched. A setter or
        // field change that arrives during this pass sets fresh bits and schedules another pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay when a source is null. Texts get null, and memberLayout gets
        // visibility 0, which is View.VISIBLE. With no price manager the member row is made
        // visible and its prices are empty.
        int fragmentDarkColorBgMainBgColorWite = 0;
        java.lang.CharSequence priceManagetClarityPlusPrice = null;
        // The fields are read into locals once. The whole pass then uses one manager, one save
        // type and one fragment, even if a setter runs meanwhile.
        IDPhotoPriceManager priceManager = mPriceManager;
        java.lang.CharSequence priceManagetVIPOrVideoPrice = null;
        int fragmentDarkColorBgHomepagerBg = 0;
        int darkColorBgBgIdPhotoSaveDrawable = 0;
        int darkColorTextTextSelectColor1 = 0;
        java.lang.CharSequence priceManagetTotalOutage = null;
        int fragmentVipVisibler = 0;
        int fragmentDarkColorTextTextNoSelectColor1 = 0;
        int fragmentDarkColorBgMainBgColorGray = 0;
        java.lang.CharSequence priceManagetSaveOutage = null;
        java.lang.String fragmentSaveIdTypeMIdPhotoPxStrSaveIdTypeGetHDPxStr = null;
        GradientClickListener fragmentOnGradientClick = null;
        BgColorClickListener fragmentOnBgColorClick = null;
        ClothingClickListener fragmentOnClothingClick = null;
        SelnoZoSaveFragment fragment = mFragment;
        PrintClickListener fragmentOnPrintClick = null;
        SaveClickListener fragmentOnSaveClick = null;
        DpiClickListener fragmentOnDpiClick = null;
        java.lang.CharSequence priceManagetVIPOrVideoGetOutage = null;
        VipClickListener fragmentOnVipClick = null;
        AddClarityClickListener fragmentOnAddClarityClick = null;
        java.lang.CharSequence priceManagetBgGradationPrice = null;
        SaveIDType saveIdType = mSaveIdType;
        java.lang.CharSequence priceManagetBgColorPrice = null;
        HdClickListener fragmentOnHdClick = null;
        java.lang.String fragmentSaveIdTypeMIdPxAndMillimeterStrSaveIdTypeGetPixelAndMillimeterStr = null;
        java.lang.CharSequence priceManagetZeroPrice = null;
        java.lang.CharSequence priceManagetClothesOutage = null;
        java.lang.CharSequence priceManagetHdOutgae = null;
        java.lang.String saveIdTypeName = null;

        // 0xffff9 is every bit up to 0x80000 except 0x2 and 0x4. Setting only the save type or
        // only the fragment skips all price manager reads.
        if ((dirtyFlags & 0xffff9L) != 0) {


            // Dpi and print prices have no field id of their own in handleFieldChange. These two
            // texts are reread only when the manager is replaced, when it reports BindingIds._all
            // (bit 0x1), or on invalidateAll (bit 0x80000).
            if (((dirtyFlags & 0x80001L) != 0)) {

                    if (priceManager != null) {
                        priceManagetVIPOrVideoGetOutage = priceManager.getPrintPrice();
                        priceManagetZeroPrice = priceManager.getDpiPrice();
                    }
            }
            if (((dirtyFlags & 0xa0001L) != 0)) {

                    if (priceManager != null) {
                        priceManager.getTotalPrice();
                    }
            }
            if (((dirtyFlags & 0x80081L) != 0)) {

                    if (priceManager != null) {
                        priceManagetBgColorPrice = priceManager.getBgColorPrice();
                    }
            }
            if (((dirtyFlags & 0x80041L) != 0)) {

                    if (priceManager != null) {
                        priceManagetBgGradationPrice = priceManager.getBgGradientColorPrice();
                    }
            }
            if (((dirtyFlags & 0x81001L) != 0)) {

                    if (priceManager != null) {
                        priceManager.getHdPricePriceTv();
                    }
            }
            if (((dirtyFlags & 0x84001L) != 0)) {

                    if (priceManager != null) {
                        priceManager.getBgColorPrice();
                    }
            }
            if (((dirtyFlags & 0x80401L) != 0)) {

                    if (priceManager != null) {
                        priceManagetTotalOutage = priceManager.getTotalPrice();
                    }
            }
            if (((dirtyFlags & 0x80201L) != 0)) {

                    if (priceManager != null) {
                        priceManagetVIPOrVideoPrice = priceManager.getPriceHint();
                    }
            }
            if (((dirtyFlags & 0x80011L) != 0)) {

                    if (priceManager != null) {
                        priceManagetHdOutgae = priceManager.getHdPricePriceTv();
                    }
            }
            if (((dirtyFlags & 0x80101L) != 0)) {

                    if (priceManager != null) {
                        fragmentVipVisibler = priceManager.getAdVisibility();
                    }
            }
            if (((dirtyFlags & 0x80009L) != 0)) {

                    if (priceManager != null) {
                        priceManagetClarityPlusPrice = priceManager.getAddClarityPrice();
                    }
            }
            if (((dirtyFlags & 0x80021L) != 0)) {

                    if (priceManager != null) {
                        priceManagetClothesOutage = priceManager.getClothingPrice();
                    }
            }
            if (((dirtyFlags & 0x88001L) != 0)) {

                    if (priceManager != null) {
                        priceManager.getAdVisibility();
                    }
            }
            if (((dirtyFlags & 0x90001L) != 0)) {

                    if (priceManager != null) {
                        priceManager.getPriceHint();
                    }
            }
            if (((dirtyFlags & 0x82001L) != 0)) {

                    if (priceManager != null) {
                        priceManager.getClothingPrice();
                    }
            }
            if (((dirtyFlags & 0xc0001L) != 0)) {

                    if (priceManager != null) {
                        priceManager.getSaveButtonText();
                    }
            }
            if (((dirtyFlags & 0x80801L) != 0)) {

                    if (priceManager != null) {
                        priceManagetSaveOutage = priceManager.getSaveButtonText();
                    }
            }
        }
        if ((dirtyFlags & 0x80002L) != 0) {

                // With a null save type, all three spec texts are cleared.
                if (saveIdType != null) {
                    saveIdTypeName = saveIdType.getName();
                    fragmentSaveIdTypeMIdPxAndMillimeterStrSaveIdTypeGetPixelAndMillimeterStr = saveIdType.getPixelAndMillimeterStr();
                    fragmentSaveIdTypeMIdPhotoPxStrSaveIdTypeGetHDPxStr = saveIdType.getHDPxStr();
                }
        }
        if ((dirtyFlags & 0x80004L) != 0) {

                // With a null fragment this block is skipped and the listener locals stay null.
                // The listener block below then removes every click listener from the check boxes,
                // price texts, open text and save text.
                if (fragment != null) {
                    // Listener objects are created once and reused; setFragment only swaps their
                    // target. It returns null for a null fragment, so a listener is never attached
                    // without a target.
                    fragmentOnDpiClick = (((mDpiClickListener == null) ? (mDpiClickListener = new DpiClickListener()) : mDpiClickListener).setFragment(fragment));
                    fragmentOnGradientClick = (((mGradientClickListener == null) ? (mGradientClickListener = new GradientClickListener()) : mGradientClickListener).setFragment(fragment));
                    fragmentOnVipClick = (((mVipClickListener == null) ? (mVipClickListener = new VipClickListener()) : mVipClickListener).setFragment(fragment));
                    fragmentOnClothingClick = (((mClothingClickListener == null) ? (mClothingClickListener = new ClothingClickListener()) : mClothingClickListener).setFragment(fragment));
                    fragmentOnBgColorClick = (((mBgColorClickListener == null) ? (mBgColorClickListener = new BgColorClickListener()) : mBgColorClickListener).setFragment(fragment));
                    fragmentOnHdClick = (((mHdClickListener == null) ? (mHdClickListener = new HdClickListener()) : mHdClickListener).setFragment(fragment));
                    fragmentOnAddClarityClick = (((mAddClarityClickListener == null) ? (mAddClarityClickListener = new AddClarityClickListener()) : mAddClarityClickListener).setFragment(fragment));
                    fragmentOnPrintClick = (((mPrintClickListener == null) ? (mPrintClickListener = new PrintClickListener()) : mPrintClickListener).setFragment(fragment));
                    fragmentOnSaveClick = (((mSaveClickListener == null) ? (mSaveClickListener = new SaveClickListener()) : mSaveClickListener).setFragment(fragment));
                }
        }
        // These resource ids are constants, so they are assigned only on a full refresh. Calling a
        // setter later never reapplies the dark-mode colors.
        if ((dirtyFlags & 0x80000L) != 0) {

                fragmentDarkColorBgMainBgColorWite = com.ralsato.material.R.color.main_bg_color_white;
                fragmentDarkColorBgMainBgColorGray = com.ralsato.material.R.color.main_bg_color_gray;
                fragmentDarkColorTextTextNoSelectColor1 = com.ralsato.material.R.color.text_no_select_color1;
                fragmentDarkColorBgHomepagerBg = com.ralsato.material.R.color.home_pager_bg;
                darkColorBgBgIdPhotoSaveDrawable = R.drawable.bg_id_photo_save;
                darkColorTextTextSelectColor1 = com.ralsato.material.R.color.text_select_color1;
        }
        // The same listener object is set on a check box and on its price text. A tap on either
        // one reaches the same fragment handler.
        if ((dirtyFlags & 0x80004L) != 0) {

            this.addClarityCheckBox.setOnClickListener(fragmentOnAddClarityClick);
            this.bgColorCheckBox.setOnClickListener(fragmentOnBgColorClick);
            this.bgGradientColorCheckBox.setOnClickListener(fragmentOnGradientClick);
            this.clothingCheckBox.setOnClickListener(fragmentOnClothingClick);
            this.dpiCheckBox.setOnClickListener(fragmentOnDpiClick);
            this.hdCheckBox.setOnClickListener(fragmentOnHdClick);
            this.printCheckBox.setOnClickListener(fragmentOnPrintClick);
            this.addClarityPriceText.setOnClickListener(fragmentOnAddClarityClick);
            this.bgColorPriceText.setOnClickListener(fragmentOnBgColorClick);
            this.bgGradientColorPriceText.setOnClickListener(fragmentOnGradientClick);
            this.clothingPriceText.setOnClickListener(fragmentOnClothingClick);
            this.dpiPriceText.setOnClickListener(fragmentOnDpiClick);
            this.hdPriceText.setOnClickListener(fragmentOnHdClick);
            this.openText.setOnClickListener(fragmentOnVipClick);
            this.printPriceText.setOnClickListener(fragmentOnPrintClick);
            this.saveText.setOnClickListener(fragmentOnSaveClick);
        }
        if ((dirtyFlags & 0x80000L) != 0) {

            DarkModeBindings.bindDarkBgColor(this.scrollLayout, fragmentDarkColorBgMainBgColorGray);
            DarkModeBindings.bindDarkBgColor(this.titleLayout, fragmentDarkColorBgMainBgColorWite);
            DarkModeBindings.bindDarkBgColor(this.horizontalDividingLine, fragmentDarkColorBgMainBgColorGray);
            // The back listener is attached only on full refresh. It is the same ClickForwarder
            // for the binding's whole life and reads mFragment at click time, so swapping the
            // fragment needs no reattach.
            this.backImage.setOnClickListener(mBackClickListener);
            DarkModeBindings.bindTintDark(this.backImage, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkBgColor(this.mboundView0, fragmentDarkColorBgHomepagerBg);
            DarkModeBindings.bindDarkBgDrawable(this.optionalServiceBg, darkColorBgBgIdPhotoSaveDrawable);
            DarkModeBindings.bindDarkBgColor(this.payBg, fragmentDarkColorBgMainBgColorWite);
            DarkModeBindings.bindDarkBgDrawable(this.previewBg, darkColorBgBgIdPhotoSaveDrawable);
            DarkModeBindings.bindDarkTextColor(this.addClarityPriceText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.addClarityServiceText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.backgroundColorText, fragmentDarkColorTextTextNoSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.bgColorPriceText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.bgColorServiceText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.bgGradientColorPriceText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.bgGradientColorServiceText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.clarityText, fragmentDarkColorTextTextNoSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.clothingPriceText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.clothingServiceText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.dpiText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.dpiPriceText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.hdText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.hdPriceText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.hdServiceText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.hdValuesText, fragmentDarkColorTextTextNoSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.officialStandardText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.officialStandardValuesText, fragmentDarkColorTextTextNoSelectColor1);
            DarkModeBindings.bindDarkBgDrawable(this.openText, darkColorBgBgIdPhotoSaveDrawable);
            DarkModeBindings.bindDarkTextColor(this.openText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.optionalServiceText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.paymentMethodText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.printText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.printPriceText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.specificationText, fragmentDarkColorTextTextNoSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.specificationValuesText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.titleText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.totalText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.vipFreeText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.weixinText, darkColorTextTextSelectColor1);
            DarkModeBindings.bindDarkTextColor(this.zhifubaoText, darkColorTextTextSelectColor1);
        }
        // getMemberVisibility goes straight to setVisibility. It must be View.VISIBLE, INVISIBLE
        // or GONE.
        if ((dirtyFlags & 0x80101L) != 0) {

            this.memberLayout.setVisibility(fragmentVipVisibler);
        }
        if ((dirtyFlags & 0x80009L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged. Repeated
            // refreshes with equal prices do not relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addClarityPriceText, priceManagetClarityPlusPrice);
        }
        if ((dirtyFlags & 0x80081L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bgColorPriceText, priceManagetBgColorPrice);
        }
        if ((dirtyFlags & 0x80041L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bgGradientColorPriceText, priceManagetBgGradationPrice);
        }
        if ((dirtyFlags & 0x80021L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clothingPriceText, priceManagetClothesOutage);
        }
        if ((dirtyFlags & 0x80001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dpiPriceText, priceManagetZeroPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.printPriceText, priceManagetVIPOrVideoGetOutage);
        }
        if ((dirtyFlags & 0x80011L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hdPriceText, priceManagetHdOutgae);
        }
        if ((dirtyFlags & 0x80002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hdValuesText, fragmentSaveIdTypeMIdPhotoPxStrSaveIdTypeGetHDPxStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.officialStandardValuesText, fragmentSaveIdTypeMIdPxAndMillimeterStrSaveIdTypeGetPixelAndMillimeterStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.specificationValuesText, saveIdTypeName);
        }
        if ((dirtyFlags & 0x80801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.saveText, priceManagetSaveOutage);
        }
        if ((dirtyFlags & 0x80401L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalPriceText, priceManagetTotalOutage);
        }
        if ((dirtyFlags & 0x80201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vipFreeText, priceManagetVIPOrVideoPrice);
        }
    }
    // Listener Stub Implementations
    public static class HdClickListener implements android.view.View.OnClickListener{
        public SelnoZoSaveFragment value;
        /**
         * Returns this only for a non-null fragment. The result can go straight to
         * setOnClickListener, where null clears the listener.
         */
        public HdClickListener setFragment(SelnoZoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is not checked here. Within this class a listener is attached only when
            // setFragment returned it, which means value was non-null.
            this.value.onHdClick(arg0); 
        }
    }
    public static class GradientClickListener implements android.view.View.OnClickListener{
        public SelnoZoSaveFragment value;
        public GradientClickListener setFragment(SelnoZoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onGradientClick(arg0); 
        }
    }
    public static class DpiClickListener implements android.view.View.OnClickListener{
        public SelnoZoSaveFragment value;
        public DpiClickListener setFragment(SelnoZoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDpiClick(arg0); 
        }
    }
    public static class ClothingClickListener implements android.view.View.OnClickListener{
        public SelnoZoSaveFragment value;
        public ClothingClickListener setFragment(SelnoZoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClothingClick(arg0); 
        }
    }
    public static class SaveClickListener implements android.view.View.OnClickListener{
        public SelnoZoSaveFragment value;
        public SaveClickListener setFragment(SelnoZoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSaveClick(arg0); 
        }
    }
    public static class AddClarityClickListener implements android.view.View.OnClickListener{
        public SelnoZoSaveFragment value;
        public AddClarityClickListener setFragment(SelnoZoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAddClarityClick(arg0); 
        }
    }
    public static class VipClickListener implements android.view.View.OnClickListener{
        public SelnoZoSaveFragment value;
        public VipClickListener setFragment(SelnoZoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMemberEntryClick(arg0); 
        }
    }
    public static class PrintClickListener implements android.view.View.OnClickListener{
        public SelnoZoSaveFragment value;
        public PrintClickListener setFragment(SelnoZoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPrintClick(arg0); 
        }
    }
    public static class BgColorClickListener implements android.view.View.OnClickListener{
        public SelnoZoSaveFragment value;
        public BgColorClickListener setFragment(SelnoZoSaveFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBgColorClick(arg0); 
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // The fragment is read when the click happens, not when bound. A click with no fragment
        // set does nothing. sourceId is not checked because the forwarder built with id 1 in the
        // constructor is the only one.
        com.ralsato.selnozo.ui.save.SelnoZoSaveFragment fragment = mFragment;



        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {



            fragment.pop();
        }
    }
}
