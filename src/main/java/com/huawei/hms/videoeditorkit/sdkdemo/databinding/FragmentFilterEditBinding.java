/*
 * Binds the view tree of R.layout.fragment_filter_edit to six final typed fields: a Button, a
 * LinearLayout, a TabLayout, a TextView, a SeekBar and a ViewPager. Both inflate overloads create
 * the tree and hand it to bind, which looks up each child by ID and constructs the binding only
 * when all six are present. No field here is a nested binding; every one is a plain view.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentFilterEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnCompare;

    @NonNull
    public final LinearLayout layoutProgress;

    @NonNull
    public final TabLayout tlEffectType;

    @NonNull
    public final TextView tvTypeValue;

    @NonNull
    public final SeekBar valueProgress;

    @NonNull
    public final ViewPager vpEffect;

    private FragmentFilterEditBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCompare,
                                      @NonNull LinearLayout layoutProgress, @NonNull TabLayout tlEffectType,
                                      @NonNull TextView tvTypeValue, @NonNull SeekBar valueProgress,
                                      @NonNull ViewPager vpEffect) {
        this.rootView = rootView;
        this.btnCompare = btnCompare;
        this.layoutProgress = layoutProgress;
        this.tlEffectType = tlEffectType;
        this.tvTypeValue = tvTypeValue;
        this.valueProgress = valueProgress;
        this.vpEffect = vpEffect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFilterEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, producing a detached root for the caller
        // to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFilterEditBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that bind runs on the inflated layout root itself;
        // with true, inflate would return the parent instead. attachToParent therefore requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_filter_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFilterEditBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends in the exception below.
        int id;
        // Lookups follow the field order, so when several views are absent the exception reports
        // the earliest in that order, e.g. btn_compare before vp_effect.
        missingId: {
            id = R.id.btn_compare;
            Button btnCompare = ViewBindings.findChildViewById(rootView, id);
            if (btnCompare == null) {
                break missingId;
            }

            id = R.id.layout_progress;
            LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
            if (layoutProgress == null) {
                break missingId;
            }

            id = R.id.tl_effect_type;
            TabLayout tlEffectType = ViewBindings.findChildViewById(rootView, id);
            if (tlEffectType == null) {
                break missingId;
            }

            id = R.id.tv_type_value;
            TextView tvTypeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeValue == null) {
                break missingId;
            }

            id = R.id.value_progress;
            SeekBar valueProgress = ViewBindings.findChildViewById(rootView, id);
            if (valueProgress == null) {
                break missingId;
            }

            id = R.id.vp_effect;
            ViewPager vpEffect = ViewBindings.findChildViewById(rootView, id);
            if (vpEffect == null) {
                break missingId;
            }

            // Reached only after all six lookups returned non-null; the root cast requires the
            // layout's top element to be a ConstraintLayout.
            return new FragmentFilterEditBinding((ConstraintLayout) rootView, btnCompare, layoutProgress,
                    tlEffectType, tvTypeValue, valueProgress, vpEffect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the resource name appended, so a layout lacking
        // value_progress yields a message ending in that entry's name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
