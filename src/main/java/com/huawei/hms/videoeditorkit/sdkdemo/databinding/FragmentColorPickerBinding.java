/*
 * Holds typed references to the fragment_color_picker layout, whose LinearLayout root holds a
 * ColorPickerView and an included title section. bind finds the picker first, then the included
 * view, which it wraps in a CustomOperateTitleBinding before building the holder. The first
 * missing id ends the lookup with a NullPointerException naming that resource.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.colorpicker.ColorPickerView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentColorPickerBinding implements ViewBinding {
    /**
     * Typed LinearLayout because bind casts the root to that class; a layout with another root
     * type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ColorPickerView cpvColorPicker;

    @NonNull
    public final CustomOperateTitleBinding includeColorPicker;

    private FragmentColorPickerBinding(@NonNull LinearLayout rootView,
        @NonNull ColorPickerView cpvColorPicker, @NonNull CustomOperateTitleBinding includeColorPicker) {
        this.rootView = rootView;
        this.cpvColorPicker = cpvColorPicker;
        this.includeColorPicker = includeColorPicker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind always gets the layout root; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_color_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentColorPickerBinding bind(@NonNull View rootView) {
        // Any required view that is missing breaks out to the error reporting its resource name.
        int id;
        // If both views are absent, the first break leaves id as R.id.cpv_color_picker, so only
        // the picker is named in the message.
        missingId: {
            id = R.id.cpv_color_picker;
            ColorPickerView cpvColorPicker = ViewBindings.findChildViewById(rootView, id);
            if (cpvColorPicker == null) {
                break missingId;
            }

            id = R.id.include_color_picker;
            View includeColorPicker = ViewBindings.findChildViewById(rootView, id);
            if (includeColorPicker == null) {
                break missingId;
            }
            // The raw included view is replaced by its nested binding, which is the only form kept
            // in includeColorPicker.
            CustomOperateTitleBinding binding_includeColorPicker = CustomOperateTitleBinding.bind(includeColorPicker);

            return new FragmentColorPickerBinding((LinearLayout) rootView, cpvColorPicker,
                    binding_includeColorPicker);
        }
        // Reached only through a break; the failed id's resource name completes the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
