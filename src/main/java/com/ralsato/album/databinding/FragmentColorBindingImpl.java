/*
 * Binds fragment_color to a ColorFragment. It gives the back icon a click callback that calls the
 * fragment's onBackPressedSupport, and it applies dark-mode aware colors to the root background,
 * the back icon tint and the title text. The callback object is built once in the constructor with
 * source id 1 and calls back into _internalCallbackOnClick, which reads mFragment at click time.
 * For that reason setFragment only raises bit 0x1, while executeBindings acts only on bit 0x2,
 * which invalidateAll raises. The colors and the listener are therefore set once per invalidation,
 * not once per fragment change.
 */
package com.ralsato.album.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.album.R;

public class FragmentColorBindingImpl extends FragmentColorBinding implements callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the list is found by id, in slot 3. Slots 0 to 2 hold the root, the back icon and
        // the title, which are found by tag.
        sViewsWithIds.put(R.id.color_list, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback;

    public FragmentColorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentColorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.ivBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (com.ralsato.album.StateCode.CODE_22 == variableId) {
            setFragment((com.ralsato.album.ColorFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.ralsato.album.ColorFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // The 0x1 bit schedules a pass, but that pass changes nothing because no binding
            // depends on it. The new fragment takes effect on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ralsato.album.StateCode.CODE_22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {

            app.darkmode.DarkModeBindings.bindDarkBgColor(mboundView0, com.ralsato.material.R.color.pager_material_bg_color_white);
            app.darkmode.DarkModeBindings.bindTintDark(this.ivBack, com.ralsato.material.R.color.text_select_color1);

            this.ivBack.setOnClickListener(mCallback);
            app.darkmode.DarkModeBindings.bindDarkTextColor(this.tvTitle, com.ralsato.material.R.color.text_select_color1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // fragment
        com.ralsato.album.ColorFragment fragment = mFragment;


        boolean fragmentJavaLangObjectNull = false;



        // A click before any fragment is set, or after the fragment is set to null, does nothing.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            fragment.onBackPressedSupport();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
