package com.ralsato.selnozo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.selnozo.BR;
import com.ralsato.selnozo.R;
import com.ralsato.selnozo.ui.save.SaveIDType;
import com.ralsato.selnozo.ui.save.SelnoZoSaveFragment;

/**
 * Binds fragment_id_photo_save_new (written; the binding compiler makes it): the back image pops the
 * fragment, the save text calls onSaveClick, the optional service list gets the same fragment, and
 * the size texts come from the save type.
 */
public class FragmentIdPhotoSaveNewBindingImpl extends FragmentIdPhotoSaveNewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The service list is included in the scroll content (slot 6) as slot 25.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(6, new String[] {"optional_service_list"}, new int[] {25},
                new int[] {R.layout.optional_service_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.iv_single_format, 8);
        sViewsWithIds.put(R.id.stv_single_mask, 9);
        sViewsWithIds.put(R.id.iv_hd_format, 10);
        sViewsWithIds.put(R.id.stv_hd_mask, 11);
        sViewsWithIds.put(R.id.iv_print_format, 12);
        sViewsWithIds.put(R.id.stv_print_mask, 13);
        sViewsWithIds.put(R.id.tv_gift, 14);
        sViewsWithIds.put(R.id.rv_color_list, 22);
        sViewsWithIds.put(R.id.payment_method_bg, 27);
        sViewsWithIds.put(R.id.v_black_mask, 30);
        sViewsWithIds.put(R.id.top_guide_line, 31);
        sViewsWithIds.put(R.id.clarityView, 32);
        sViewsWithIds.put(R.id.fixDialog, 33);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    public long mDirtyFlags = -1L;

    public FragmentIdPhotoSaveNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    public FragmentIdPhotoSaveNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.ralsato.common_ui.photorestoration.PhotoRestorationView) bindings[32]
            , (androidx.cardview.widget.CardView) bindings[33]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (com.ralsato.selnozo.ui.ScaleImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[24]
            , (OptionalServiceListBinding) bindings[25]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.ScrollView) bindings[5]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[11]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[13]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[21]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (com.ralsato.common_ui.card.CardTextView) bindings[29]
            , (com.ralsato.common_ui.autofit.AutoFitTextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[28]
            , (android.view.View) bindings[30]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        for (int i = 1; i < 30; i++) {
            if (bindings[i] instanceof View) ((View) bindings[i]).setTag(null);
        }
        setContainedBinding(this.optionalServiceBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        optionalServiceBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return optionalServiceBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.fragment == variableId) {
            setFragment((SelnoZoSaveFragment) variable);
        } else if (BR.saveIdType == variableId) {
            setSaveIdType((SaveIDType) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setFragment(@Nullable SelnoZoSaveFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public void setSaveIdType(@Nullable SaveIDType saveIdType) {
        this.mSaveIdType = saveIdType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.saveIdType);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        optionalServiceBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final SelnoZoSaveFragment fragment = mFragment;
        SaveIDType saveIdType = mSaveIdType;
        if ((dirtyFlags & 0x5L) != 0) {
            this.backImage.setOnClickListener(fragment == null ? null : v -> fragment.pop());
            this.saveText.setOnClickListener(fragment == null ? null : fragment::onSaveClick);
            this.optionalServiceBinding.setFragment(fragment);
        }
        if ((dirtyFlags & 0x6L) != 0 && saveIdType != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.specificationValuesText, saveIdType.getName());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.officialStandardValuesText, saveIdType.getOrdinaryPxStr());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hdValuesText, saveIdType.getHDPxStr());
        }
        executeBindingsOn(optionalServiceBinding);
    }
}
