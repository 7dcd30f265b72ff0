/*
 * Gives typed access to the views of the fragment_face_blocking layout, including a nested binding
 * for an included title layout. inflate builds the tree and passes the root to bind. bind looks up
 * each required id in order, binds the include through CustomOperateTitleBinding.bind, and reuses
 * the root itself as layoutParent. Any id missing from this layout ends in a NullPointerException
 * that names it. rootView and layoutParent therefore refer to the same ConstraintLayout.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditor.ui.common.view.loading.LoadingIndicatorView;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.custom.CustomNestedScrollView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentFaceBlockingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomNestedScrollView customScrollview;

    @NonNull
    public final RelativeLayout errorLayout;

    @NonNull
    public final TextView errorText;

    /**
     * Not a view but the binding of the included layout, so its views are reached through its own
     * fields. It is built from the view found under R.id.include.
     */
    @NonNull
    public final CustomOperateTitleBinding include;

    @NonNull
    public final LoadingIndicatorView indicator;

    /**
     * The same object as rootView, because bind sets both from the root cast to ConstraintLayout.
     * This field names the layout's top view, not a child.
     */
    @NonNull
    public final ConstraintLayout layoutParent;

    @NonNull
    public final LinearLayout llFaceTip;

    @NonNull
    public final ConstraintLayout loadingLayout;

    @NonNull
    public final RecyclerView recyclerViewFace;

    @NonNull
    public final RecyclerView recyclerViewSticker;

    @NonNull
    public final TextView tvFaceNum;

    @NonNull
    public final TextView tvMaxFace;

    @NonNull
    public final TextView tvReset;

    @NonNull
    public final TextView tvStickerTip;

    private FragmentFaceBlockingBinding(@NonNull ConstraintLayout rootView,
        @NonNull CustomNestedScrollView customScrollview, @NonNull RelativeLayout errorLayout,
        @NonNull TextView errorText, @NonNull CustomOperateTitleBinding include,
        @NonNull LoadingIndicatorView indicator, @NonNull ConstraintLayout layoutParent,
        @NonNull LinearLayout llFaceTip, @NonNull ConstraintLayout loadingLayout,
        @NonNull RecyclerView recyclerViewFace, @NonNull RecyclerView recyclerViewSticker,
        @NonNull TextView tvFaceNum, @NonNull TextView tvMaxFace, @NonNull TextView tvReset,
        @NonNull TextView tvStickerTip) {
        this.rootView = rootView;
        this.customScrollview = customScrollview;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.include = include;
        this.indicator = indicator;
        this.layoutParent = layoutParent;
        this.llFaceTip = llFaceTip;
        this.loadingLayout = loadingLayout;
        this.recyclerViewFace = recyclerViewFace;
        this.recyclerViewSticker = recyclerViewSticker;
        this.tvFaceNum = tvFaceNum;
        this.tvMaxFace = tvMaxFace;
        this.tvReset = tvReset;
        this.tvStickerTip = tvStickerTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFaceBlockingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params while inflating, and attaching is done afterwards
     * with addView. attachToParent true therefore requires a non-null parent.
     */
    @NonNull
    public static FragmentFaceBlockingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_face_blocking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFaceBlockingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before every lookup, so after a break it still holds the id that was missing.
        // The checks run top to bottom and stop at the first miss.
        missingId: {
            id = R.id.custom_scrollview;
            CustomNestedScrollView customScrollview = ViewBindings.findChildViewById(rootView, id);
            if (customScrollview == null) {
                break missingId;
            }

            id = R.id.error_layout;
            RelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.include;
            // Fetched as a plain View because only its presence is checked here. Its typed
            // children are resolved by the nested bind on the next step.
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // Runs as soon as the included root is found, so the include's views are bound before
            // the rest of this layout's lookups continue. id is not reassigned here.
            CustomOperateTitleBinding binding_include = CustomOperateTitleBinding.bind(include);

            id = R.id.indicator;
            LoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            // The root itself is the layout parent, so it is taken by a cast instead of being
            // searched among the children. This step cannot cause a missing-id break; it can only
            // throw ClassCastException.
            ConstraintLayout layoutParent = (ConstraintLayout) rootView;

            id = R.id.ll_face_tip;
            LinearLayout llFaceTip = ViewBindings.findChildViewById(rootView, id);
            if (llFaceTip == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView_face;
            RecyclerView recyclerViewFace = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewFace == null) {
                break missingId;
            }

            id = R.id.recyclerView_sticker;
            RecyclerView recyclerViewSticker = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewSticker == null) {
                break missingId;
            }

            id = R.id.tv_face_num;
            TextView tvFaceNum = ViewBindings.findChildViewById(rootView, id);
            if (tvFaceNum == null) {
                break missingId;
            }

            id = R.id.tv_max_face;
            TextView tvMaxFace = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxFace == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            TextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.tv_sticker_tip;
            TextView tvStickerTip = ViewBindings.findChildViewById(rootView, id);
            if (tvStickerTip == null) {
                break missingId;
            }

            // layoutParent is passed twice, as the root and as the layoutParent field, so
            // getRoot() and layoutParent return the same view.
            return new FragmentFaceBlockingBinding(layoutParent, customScrollview, errorLayout, errorText,
                binding_include, indicator, layoutParent, llFaceTip, loadingLayout, recyclerViewFace,
                recyclerViewSticker, tvFaceNum, tvMaxFace, tvReset, tvStickerTip);
        }
        // Converts the id left by the last attempted lookup into its resource name, for example
        // "<package>:id/tv_reset" when tv_reset was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
