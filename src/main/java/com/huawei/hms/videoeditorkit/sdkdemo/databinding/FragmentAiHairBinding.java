/*
 * Wraps the views of the R.layout.fragment_ai_hair layout in one object, so callers read typed
 * fields instead of looking views up by ID. Either inflate overload builds the view tree and
 * passes its root to bind. bind finds each of eight required children in a fixed order and wraps
 * the included title view in its own binding. Only after every lookup succeeds does it call the
 * private constructor. A layout lacking any of those IDs gives a NullPointerException naming the
 * first one missing, never a half-filled binding.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.loading.LoadingIndicatorView;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentAiHairBinding implements ViewBinding {
    /**
     * This is the same object that was passed to bind, already cast; getRoot returns it so the
     * whole tree can be attached to a host.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView errorImageAiHair;

    @NonNull
    public final LinearLayout errorLayoutAiHair;

    @NonNull
    public final TextView errorTextAiHair;

    /**
     * Holds a nested binding rather than a View, so the included title layout's children are
     * reached through that binding's own fields.
     */
    @NonNull
    public final CustomOperateTitleBinding includeAiHair;

    @NonNull
    public final LoadingIndicatorView indicatorAiHair;

    @NonNull
    public final TextView intensityAiHair;

    @NonNull
    public final RecyclerView recyclerViewAiHair;

    @NonNull
    public final MySeekBar seekBarAiHair;

    private FragmentAiHairBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ImageView errorImageAiHair, @NonNull LinearLayout errorLayoutAiHair,
                                  @NonNull TextView errorTextAiHair,
                                  @NonNull CustomOperateTitleBinding includeAiHair,
                                  @NonNull LoadingIndicatorView indicatorAiHair,
                                  @NonNull TextView intensityAiHair,
                                  @NonNull RecyclerView recyclerViewAiHair,
                                  @NonNull MySeekBar seekBarAiHair) {
        this.rootView = rootView;
        this.errorImageAiHair = errorImageAiHair;
        this.errorLayoutAiHair = errorLayoutAiHair;
        this.errorTextAiHair = errorTextAiHair;
        this.includeAiHair = includeAiHair;
        this.indicatorAiHair = indicatorAiHair;
        this.intensityAiHair = intensityAiHair;
        this.recyclerViewAiHair = recyclerViewAiHair;
        this.seekBarAiHair = seekBarAiHair;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAiHairBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the layout root's layout_ attributes are not resolved against any
        // parent and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAiHairBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which bind needs to search and cast. A non-null parent still supplies layout params for
        // that root.
        View root = inflater.inflate(R.layout.fragment_ai_hair, parent, false);
        if (attachToParent) {
            // Adding the view here after a detached inflate yields the same tree as an attached
            // inflate. Precondition: parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAiHairBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // The order of the ID assignments below decides which ID gets reported. If
        // error_image_ai_hair is present but both error_layout_ai_hair and seek_bar_ai_hair are
        // absent, the second check breaks with id equal to R.id.error_layout_ai_hair, and the seek
        // bar is never looked up.
        missingId: {
            id = R.id.error_image_ai_hair;
            ImageView errorImageAiHair = ViewBindings.findChildViewById(rootView, id);
            if (errorImageAiHair == null) {
                break missingId;
            }

            id = R.id.error_layout_ai_hair;
            LinearLayout errorLayoutAiHair = ViewBindings.findChildViewById(rootView, id);
            if (errorLayoutAiHair == null) {
                break missingId;
            }

            id = R.id.error_text_ai_hair;
            TextView errorTextAiHair = ViewBindings.findChildViewById(rootView, id);
            if (errorTextAiHair == null) {
                break missingId;
            }

            id = R.id.include_ai_hair;
            View includeAiHair = ViewBindings.findChildViewById(rootView, id);
            if (includeAiHair == null) {
                break missingId;
            }
            // This takes the found include view rather than rootView, and any exception thrown
            // from it propagates out of this bind before indicator_ai_hair is looked up.
            CustomOperateTitleBinding binding_includeAiHair = CustomOperateTitleBinding.bind(includeAiHair);

            id = R.id.indicator_ai_hair;
            LoadingIndicatorView indicatorAiHair = ViewBindings.findChildViewById(rootView, id);
            if (indicatorAiHair == null) {
                break missingId;
            }

            id = R.id.intensity_ai_hair;
            TextView intensityAiHair = ViewBindings.findChildViewById(rootView, id);
            if (intensityAiHair == null) {
                break missingId;
            }

            id = R.id.recycler_view_ai_hair;
            RecyclerView recyclerViewAiHair = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewAiHair == null) {
                break missingId;
            }

            id = R.id.seek_bar_ai_hair;
            MySeekBar seekBarAiHair = ViewBindings.findChildViewById(rootView, id);
            if (seekBarAiHair == null) {
                break missingId;
            }

            // The cast expects the layout's top view to be a ConstraintLayout; any other type
            // fails here with ClassCastException, even after all child lookups have passed.
            return new FragmentAiHairBinding((ConstraintLayout) rootView, errorImageAiHair,
                    errorLayoutAiHair, errorTextAiHair, binding_includeAiHair, indicatorAiHair,
                    intensityAiHair, recyclerViewAiHair, seekBarAiHair);
        }
        // getResourceName returns the full package:type/entry form, so the message reads like
        // "Missing required view with ID: <package>:id/error_layout_ai_hair".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
