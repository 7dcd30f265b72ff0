/*
 * Binds the export-settings layout (R.layout.fragment_video_export_setting) to typed fields, so
 * callers reach its views without doing their own lookups. Either inflate overload inflates the
 * layout and passes the root to bind. bind resolves 34 child IDs one by one and calls the private
 * constructor only after every lookup succeeds, so each public field of a returned instance is
 * non-null. If any ID is absent, bind throws instead of returning a partial binding. The root must
 * be a ConstraintLayout, because bind casts it just before construction.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

/**
 * Implements ViewBinding so that getRoot exposes the layout's top view. The class is final and its
 * constructor is private, so bind is the only path that creates instances.
 */
public final class FragmentVideoExportSettingBinding implements ViewBinding {
    /**
     * Holds the root given to bind. It is kept private and reached only through getRoot, which
     * returns it as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind looks up clExport first, under R.id.cl_export, so a layout that lacks it fails on this
     * ID before any other child is checked.
     */
    @NonNull
    public final ConstraintLayout clExport;

    @NonNull
    public final Button export;

    /**
     * frameRateLayout, frameRateLayoutLow and frameRateView are three separate LinearLayouts from
     * frame_rate_layout, frame_rate_layout_low and frame_rate_view, and bind requires all three to
     * be present.
     */
    @NonNull
    public final LinearLayout frameRateLayout;

    @NonNull
    public final LinearLayout frameRateLayoutLow;

    @NonNull
    public final LinearLayout frameRateView;

    @NonNull
    public final ImageView icHighModeDesc;

    /**
     * resolutionLayout, resolutionLayoutLow, resolutionLayoutNava9 and resolutionView follow the
     * same pattern for the resolution_* IDs, and bind requires each of them.
     */
    @NonNull
    public final LinearLayout resolutionLayout;

    @NonNull
    public final LinearLayout resolutionLayoutLow;

    @NonNull
    public final LinearLayout resolutionLayoutNava9;

    @NonNull
    public final LinearLayout resolutionView;

    /**
     * The two SeekBars come from seek_bar_frame_rate and seek_bar_resolution. This class sets no
     * listener, range or progress on them; it only holds the references.
     */
    @NonNull
    public final SeekBar seekBarFrameRate;

    @NonNull
    public final SeekBar seekBarResolution;

    /**
     * switchHighVideoMode is typed as the platform android.widget.Switch, so the view under
     * switch_high_video_mode must be that class or a subclass, or the assignment in bind fails.
     */
    @NonNull
    public final Switch switchHighVideoMode;

    /**
     * Each text* field maps one-to-one onto the R.id.text_* ID with the same suffix. For example,
     * text1080PLow comes from R.id.text_1080P_low and text2KNava9 from R.id.text_2K_nava9. The
     * class sets no text on any of them.
     */
    @NonNull
    public final TextView text1080P;

    @NonNull
    public final TextView text1080PLow;

    @NonNull
    public final TextView text1080PNava9;

    @NonNull
    public final TextView text24;

    @NonNull
    public final TextView text24Low;

    @NonNull
    public final TextView text25;

    @NonNull
    public final TextView text25Low;

    @NonNull
    public final TextView text2K;

    @NonNull
    public final TextView text2KNava9;

    @NonNull
    public final TextView text30;

    @NonNull
    public final TextView text30Low;

    @NonNull
    public final TextView text4K;

    @NonNull
    public final TextView text50;

    @NonNull
    public final TextView text60;

    @NonNull
    public final TextView text720P;

    @NonNull
    public final TextView text720PLow;

    @NonNull
    public final TextView text720PNava9;

    /**
     * tvHighMode, tvSize, tvTip and tvTip2 come from tv_high_mode, tv_size, tv_tip and tv_tip2.
     */
    @NonNull
    public final TextView tvHighMode;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTip2;

    /**
     * Stores views that bind has already resolved and performs no lookups or checks of its own.
     * The non-null guarantee on the fields therefore rests on bind calling this constructor only
     * after all 34 lookups succeed.
     */
    private FragmentVideoExportSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clExport, @NonNull Button export,
            @NonNull LinearLayout frameRateLayout, @NonNull LinearLayout frameRateLayoutLow,
            @NonNull LinearLayout frameRateView, @NonNull ImageView icHighModeDesc,
            @NonNull LinearLayout resolutionLayout, @NonNull LinearLayout resolutionLayoutLow,
            @NonNull LinearLayout resolutionLayoutNava9, @NonNull LinearLayout resolutionView,
            @NonNull SeekBar seekBarFrameRate, @NonNull SeekBar seekBarResolution,
            @NonNull Switch switchHighVideoMode, @NonNull TextView text1080P,
            @NonNull TextView text1080PLow, @NonNull TextView text1080PNava9,
            @NonNull TextView text24, @NonNull TextView text24Low, @NonNull TextView text25,
            @NonNull TextView text25Low, @NonNull TextView text2K, @NonNull TextView text2KNava9,
            @NonNull TextView text30, @NonNull TextView text30Low, @NonNull TextView text4K,
            @NonNull TextView text50, @NonNull TextView text60, @NonNull TextView text720P,
            @NonNull TextView text720PLow, @NonNull TextView text720PNava9,
            @NonNull TextView tvHighMode, @NonNull TextView tvSize, @NonNull TextView tvTip,
            @NonNull TextView tvTip2) {
        this.rootView = rootView;
        this.clExport = clExport;
        this.export = export;
        this.frameRateLayout = frameRateLayout;
        this.frameRateLayoutLow = frameRateLayoutLow;
        this.frameRateView = frameRateView;
        this.icHighModeDesc = icHighModeDesc;
        this.resolutionLayout = resolutionLayout;
        this.resolutionLayoutLow = resolutionLayoutLow;
        this.resolutionLayoutNava9 = resolutionLayoutNava9;
        this.resolutionView = resolutionView;
        this.seekBarFrameRate = seekBarFrameRate;
        this.seekBarResolution = seekBarResolution;
        this.switchHighVideoMode = switchHighVideoMode;
        this.text1080P = text1080P;
        this.text1080PLow = text1080PLow;
        this.text1080PNava9 = text1080PNava9;
        this.text24 = text24;
        this.text24Low = text24Low;
        this.text25 = text25;
        this.text25Low = text25Low;
        this.text2K = text2K;
        this.text2KNava9 = text2KNava9;
        this.text30 = text30;
        this.text30Low = text30Low;
        this.text4K = text4K;
        this.text50 = text50;
        this.text60 = text60;
        this.text720P = text720P;
        this.text720PLow = text720PLow;
        this.text720PNava9 = text720PNava9;
        this.tvHighMode = tvHighMode;
        this.tvSize = tvSize;
        this.tvTip = tvTip;
        this.tvTip2 = tvTip2;
    }

    /**
     * Returns the same view that was passed to bind. Through the inflate overloads, that is the
     * freshly inflated layout root.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. LayoutInflater then ignores the root's layout
     * parameters from XML, so callers that need them should use the three-argument overload.
     */
    @NonNull
    public static FragmentVideoExportSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, even when attachToParent is true. The parent only
     * supplies layout parameters during inflation, and the root is added afterwards with addView.
     * A true attachToParent therefore needs a non-null parent, because addView is called on it.
     */
    @NonNull
    public static FragmentVideoExportSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets LayoutInflater build the root's layout parameters for that parent
        // type, while false keeps the root detached for now.
        View root = inflater.inflate(R.layout.fragment_video_export_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if it throws for a missing ID, the root stays added to
        // parent.
        return bind(root);
    }

    /**
     * Resolves each child ID beneath rootView in a fixed order and stops at the first null. The
     * shared int id always holds the ID being checked, so after the break it names the failing
     * view. Example: if export is absent, clExport resolves, id becomes R.id.export, and the
     * lookup returns null. The break then skips the other 32 lookups and the constructor, and the
     * message names the export resource. Each result is cast to its local's type, so a view of the
     * wrong class fails with ClassCastException rather than a null.
     */
    @NonNull
    public static FragmentVideoExportSettingBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that its last value survives the break and can be
        // read for the error message.
        int id;
        // Every successful path leaves this block through the return at its end. Reaching the code
        // after the block means a lookup returned null.
        missingId: {
            id = R.id.cl_export;
            // ViewBindings.findChildViewById searches rootView's children and skips rootView
            // itself, so an ID placed on the root view is not matched here.
            ConstraintLayout clExport = ViewBindings.findChildViewById(rootView, id);
            if (clExport == null) {
                break missingId;
            }

            id = R.id.export;
            Button export = ViewBindings.findChildViewById(rootView, id);
            if (export == null) {
                break missingId;
            }

            id = R.id.frame_rate_layout;
            LinearLayout frameRateLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameRateLayout == null) {
                break missingId;
            }

            id = R.id.frame_rate_layout_low;
            LinearLayout frameRateLayoutLow = ViewBindings.findChildViewById(rootView, id);
            if (frameRateLayoutLow == null) {
                break missingId;
            }

            id = R.id.frame_rate_view;
            LinearLayout frameRateView = ViewBindings.findChildViewById(rootView, id);
            if (frameRateView == null) {
                break missingId;
            }

            id = R.id.ic_high_mode_desc;
            ImageView icHighModeDesc = ViewBindings.findChildViewById(rootView, id);
            if (icHighModeDesc == null) {
                break missingId;
            }

            id = R.id.resolution_layout;
            LinearLayout resolutionLayout = ViewBindings.findChildViewById(rootView, id);
            if (resolutionLayout == null) {
                break missingId;
            }

            id = R.id.resolution_layout_low;
            LinearLayout resolutionLayoutLow = ViewBindings.findChildViewById(rootView, id);
            if (resolutionLayoutLow == null) {
                break missingId;
            }

            id = R.id.resolution_layout_nava9;
            LinearLayout resolutionLayoutNava9 = ViewBindings.findChildViewById(rootView, id);
            if (resolutionLayoutNava9 == null) {
                break missingId;
            }

            id = R.id.resolution_view;
            LinearLayout resolutionView = ViewBindings.findChildViewById(rootView, id);
            if (resolutionView == null) {
                break missingId;
            }

            id = R.id.seek_bar_frame_rate;
            SeekBar seekBarFrameRate = ViewBindings.findChildViewById(rootView, id);
            if (seekBarFrameRate == null) {
                break missingId;
            }

            id = R.id.seek_bar_resolution;
            SeekBar seekBarResolution = ViewBindings.findChildViewById(rootView, id);
            if (seekBarResolution == null) {
                break missingId;
            }

            id = R.id.switch_high_video_mode;
            Switch switchHighVideoMode = ViewBindings.findChildViewById(rootView, id);
            if (switchHighVideoMode == null) {
                break missingId;
            }

            id = R.id.text_1080P;
            TextView text1080P = ViewBindings.findChildViewById(rootView, id);
            if (text1080P == null) {
                break missingId;
            }

            id = R.id.text_1080P_low;
            TextView text1080PLow = ViewBindings.findChildViewById(rootView, id);
            if (text1080PLow == null) {
                break missingId;
            }

            id = R.id.text_1080P_nava9;
            TextView text1080PNava9 = ViewBindings.findChildViewById(rootView, id);
            if (text1080PNava9 == null) {
                break missingId;
            }

            id = R.id.text_24;
            TextView text24 = ViewBindings.findChildViewById(rootView, id);
            if (text24 == null) {
                break missingId;
            }

            id = R.id.text_24_low;
            TextView text24Low = ViewBindings.findChildViewById(rootView, id);
            if (text24Low == null) {
                break missingId;
            }

            id = R.id.text_25;
            TextView text25 = ViewBindings.findChildViewById(rootView, id);
            if (text25 == null) {
                break missingId;
            }

            id = R.id.text_25_low;
            TextView text25Low = ViewBindings.findChildViewById(rootView, id);
            if (text25Low == null) {
                break missingId;
            }

            id = R.id.text_2K;
            TextView text2K = ViewBindings.findChildViewById(rootView, id);
            if (text2K == null) {
                break missingId;
            }

            id = R.id.text_2K_nava9;
            TextView text2KNava9 = ViewBindings.findChildViewById(rootView, id);
            if (text2KNava9 == null) {
                break missingId;
            }

            id = R.id.text_30;
            TextView text30 = ViewBindings.findChildViewById(rootView, id);
            if (text30 == null) {
                break missingId;
            }

            id = R.id.text_30_low;
            TextView text30Low = ViewBindings.findChildViewById(rootView, id);
            if (text30Low == null) {
                break missingId;
            }

            id = R.id.text_4K;
            TextView text4K = ViewBindings.findChildViewById(rootView, id);
            if (text4K == null) {
                break missingId;
            }

            id = R.id.text_50;
            TextView text50 = ViewBindings.findChildViewById(rootView, id);
            if (text50 == null) {
                break missingId;
            }

            id = R.id.text_60;
            TextView text60 = ViewBindings.findChildViewById(rootView, id);
            if (text60 == null) {
                break missingId;
            }

            id = R.id.text_720P;
            TextView text720P = ViewBindings.findChildViewById(rootView, id);
            if (text720P == null) {
                break missingId;
            }

            id = R.id.text_720P_low;
            TextView text720PLow = ViewBindings.findChildViewById(rootView, id);
            if (text720PLow == null) {
                break missingId;
            }

            id = R.id.text_720P_nava9;
            TextView text720PNava9 = ViewBindings.findChildViewById(rootView, id);
            if (text720PNava9 == null) {
                break missingId;
            }

            id = R.id.tv_high_mode;
            TextView tvHighMode = ViewBindings.findChildViewById(rootView, id);
            if (tvHighMode == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_tip2;
            TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTip2 == null) {
                break missingId;
            }

            // Casts rootView to ConstraintLayout only after all lookups pass. A root of another
            // type fails here with ClassCastException even when every child exists.
            return new FragmentVideoExportSettingBinding((ConstraintLayout) rootView, clExport,
                    export, frameRateLayout, frameRateLayoutLow, frameRateView, icHighModeDesc,
                    resolutionLayout, resolutionLayoutLow, resolutionLayoutNava9, resolutionView,
                    seekBarFrameRate, seekBarResolution, switchHighVideoMode, text1080P,
                    text1080PLow, text1080PNava9, text24, text24Low, text25, text25Low, text2K,
                    text2KNava9, text30, text30Low, text4K, text50, text60, text720P, text720PLow,
                    text720PNava9, tvHighMode, tvSize, tvTip, tvTip2);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // shows a readable resource name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // bind reports a missing view with this exception rather than returning null, which keeps
        // its @NonNull return type accurate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
