/*
 * Binds the views of the activity_media_pick layout to typed fields, so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root straight to bind. bind looks up
 * twenty-three child views by ID in a fixed order and builds the object only once every one is
 * found. The first absent ID ends the lookup with an exception naming it. All fields are final and
 * set once in the private constructor, so the references cannot change after construction.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ads.AdBannerView;
import com.huawei.hms.videoeditor.ui.common.view.EditorTextView;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class ActivityMediaPickBinding implements ViewBinding {
    /**
     * bind casts the layout's top view to ConstraintLayout, so the root is kept under that type
     * and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below holds the child found under the matching R.id in bind. None can be
     * null, because bind throws instead of building the object when any lookup fails.
     */
    @NonNull
    public final AdBannerView adBanner;

    @NonNull
    public final TextView cardAdd;

    @NonNull
    public final RecyclerView choiceRecyclerview;

    @NonNull
    public final FrameLayout closeLayout;

    @NonNull
    public final RecyclerView directoryRecyclerview;

    @NonNull
    public final FrameLayout fragmentMain;

    @NonNull
    public final ImageView ivChoiceQuality;

    @NonNull
    public final ImageView ivDraw;

    @NonNull
    public final LinearLayout layoutChoiceContent;

    @NonNull
    public final LinearLayout layoutChoiceQuality;

    @NonNull
    public final ConstraintLayout layoutChoiceRoot;

    @NonNull
    public final RelativeLayout rlDirectory;

    @NonNull
    public final TextView selectSrc;

    @NonNull
    public final TextView titleGallery;

    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final TextView titleMaterial;

    @NonNull
    public final EditorTextView tvChoiceQuality;

    @NonNull
    public final TextView tvPressDrag;

    @NonNull
    public final TextView tvPressDragCopy;

    @NonNull
    public final TextView tvSelectPictureNum;

    @NonNull
    public final TextView tvSelectVideoNum;

    @NonNull
    public final TextView tvTotalTime;

    @NonNull
    public final Guideline verticalGuideline;

    /**
     * The constructor is private, so the only way to get an instance is through bind, which has
     * already checked every argument against null. The constructor only stores them.
     */
    private ActivityMediaPickBinding(@NonNull ConstraintLayout rootView, @NonNull AdBannerView adBanner,
            @NonNull TextView cardAdd, @NonNull RecyclerView choiceRecyclerview,
            @NonNull FrameLayout closeLayout, @NonNull RecyclerView directoryRecyclerview,
            @NonNull FrameLayout fragmentMain, @NonNull ImageView ivChoiceQuality,
            @NonNull ImageView ivDraw, @NonNull LinearLayout layoutChoiceContent,
            @NonNull LinearLayout layoutChoiceQuality, @NonNull ConstraintLayout layoutChoiceRoot,
            @NonNull RelativeLayout rlDirectory, @NonNull TextView selectSrc,
            @NonNull TextView titleGallery, @NonNull ConstraintLayout titleLayout,
            @NonNull TextView titleMaterial, @NonNull EditorTextView tvChoiceQuality,
            @NonNull TextView tvPressDrag, @NonNull TextView tvPressDragCopy,
            @NonNull TextView tvSelectPictureNum, @NonNull TextView tvSelectVideoNum,
            @NonNull TextView tvTotalTime, @NonNull Guideline verticalGuideline) {
        this.rootView = rootView;
        this.adBanner = adBanner;
        this.cardAdd = cardAdd;
        this.choiceRecyclerview = choiceRecyclerview;
        this.closeLayout = closeLayout;
        this.directoryRecyclerview = directoryRecyclerview;
        this.fragmentMain = fragmentMain;
        this.ivChoiceQuality = ivChoiceQuality;
        this.ivDraw = ivDraw;
        this.layoutChoiceContent = layoutChoiceContent;
        this.layoutChoiceQuality = layoutChoiceQuality;
        this.layoutChoiceRoot = layoutChoiceRoot;
        this.rlDirectory = rlDirectory;
        this.selectSrc = selectSrc;
        this.titleGallery = titleGallery;
        this.titleLayout = titleLayout;
        this.titleMaterial = titleMaterial;
        this.tvChoiceQuality = tvChoiceQuality;
        this.tvPressDrag = tvPressDrag;
        this.tvPressDragCopy = tvPressDragCopy;
        this.tvSelectPictureNum = tvSelectPictureNum;
        this.tvSelectVideoNum = tvSelectVideoNum;
        this.tvTotalTime = tvTotalTime;
        this.verticalGuideline = verticalGuideline;
    }

    /**
     * Meets ViewBinding with the narrower ConstraintLayout return type, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached to anything.
     */
    @NonNull
    public static ActivityMediaPickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches by hand afterwards, so the returned
     * root is the layout's own top view rather than the parent. The parent still supplies layout
     * params for the root. When attachToParent is true the parent must be non-null, because
     * addView is called on it directly.
     */
    @NonNull
    public static ActivityMediaPickBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_media_pick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing child view surfaces here as the NullPointerException thrown by bind.
        return bind(root);
    }

    /**
     * Works on any view already inflated from activity_media_pick. The root must be a
     * ConstraintLayout, or the cast at construction fails with ClassCastException.
     */
    @NonNull
    public static ActivityMediaPickBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when a lookup fails it still holds the missing ID
        // and the exception can name it.
        int id;
        // Each break leaves this labeled block, skips construction and falls through to the throw
        // below. The success path returns from inside the block, so the throw is reached only on
        // failure. Lookups stop at the first absent view, and later IDs are not searched.
        missingId: {
            id = R.id.ad_banner;
            // findChildViewById searches the descendants of rootView for the ID and returns null
            // when no view carries it. The result is typed by assignment, so a view of another
            // class under that ID fails with a ClassCastException, not null.
            AdBannerView adBanner = ViewBindings.findChildViewById(rootView, id);
            if (adBanner == null) {
                break missingId;
            }

            id = R.id.card_add;
            TextView cardAdd = ViewBindings.findChildViewById(rootView, id);
            if (cardAdd == null) {
                break missingId;
            }

            id = R.id.choice_recyclerview;
            RecyclerView choiceRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (choiceRecyclerview == null) {
                break missingId;
            }

            id = R.id.close_layout;
            FrameLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
            if (closeLayout == null) {
                break missingId;
            }

            id = R.id.directory_recyclerview;
            RecyclerView directoryRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (directoryRecyclerview == null) {
                break missingId;
            }

            id = R.id.fragment_main;
            FrameLayout fragmentMain = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMain == null) {
                break missingId;
            }

            id = R.id.iv_choice_quality;
            ImageView ivChoiceQuality = ViewBindings.findChildViewById(rootView, id);
            if (ivChoiceQuality == null) {
                break missingId;
            }

            id = R.id.iv_draw;
            ImageView ivDraw = ViewBindings.findChildViewById(rootView, id);
            if (ivDraw == null) {
                break missingId;
            }

            id = R.id.layout_choice_content;
            LinearLayout layoutChoiceContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutChoiceContent == null) {
                break missingId;
            }

            id = R.id.layout_choice_quality;
            LinearLayout layoutChoiceQuality = ViewBindings.findChildViewById(rootView, id);
            if (layoutChoiceQuality == null) {
                break missingId;
            }

            id = R.id.layout_choice_root;
            ConstraintLayout layoutChoiceRoot = ViewBindings.findChildViewById(rootView, id);
            if (layoutChoiceRoot == null) {
                break missingId;
            }

            id = R.id.rl_directory;
            RelativeLayout rlDirectory = ViewBindings.findChildViewById(rootView, id);
            if (rlDirectory == null) {
                break missingId;
            }

            id = R.id.select_src;
            TextView selectSrc = ViewBindings.findChildViewById(rootView, id);
            if (selectSrc == null) {
                break missingId;
            }

            id = R.id.title_gallery;
            TextView titleGallery = ViewBindings.findChildViewById(rootView, id);
            if (titleGallery == null) {
                break missingId;
            }

            id = R.id.title_layout;
            ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.title_material;
            TextView titleMaterial = ViewBindings.findChildViewById(rootView, id);
            if (titleMaterial == null) {
                break missingId;
            }

            id = R.id.tv_choice_quality;
            EditorTextView tvChoiceQuality = ViewBindings.findChildViewById(rootView, id);
            if (tvChoiceQuality == null) {
                break missingId;
            }

            id = R.id.tv_press_drag;
            TextView tvPressDrag = ViewBindings.findChildViewById(rootView, id);
            if (tvPressDrag == null) {
                break missingId;
            }

            id = R.id.tv_press_drag_copy;
            TextView tvPressDragCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvPressDragCopy == null) {
                break missingId;
            }

            id = R.id.tv_select_picture_num;
            TextView tvSelectPictureNum = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectPictureNum == null) {
                break missingId;
            }

            id = R.id.tv_select_video_num;
            TextView tvSelectVideoNum = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectVideoNum == null) {
                break missingId;
            }

            id = R.id.tv_total_time;
            TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalTime == null) {
                break missingId;
            }

            // Guideline is itself a View, so it is found the same way as the visible widgets.
            id = R.id.vertical_guideline;
            Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
            if (verticalGuideline == null) {
                break missingId;
            }

            // Reached only when all twenty-three lookups succeeded. The argument order must match
            // the constructor's parameter list, which follows the lookup order.
            return new ActivityMediaPickBinding((ConstraintLayout) rootView, adBanner, cardAdd,
                    choiceRecyclerview, closeLayout, directoryRecyclerview, fragmentMain,
                    ivChoiceQuality, ivDraw, layoutChoiceContent, layoutChoiceQuality,
                    layoutChoiceRoot, rlDirectory, selectSrc, titleGallery, titleLayout,
                    titleMaterial, tvChoiceQuality, tvPressDrag, tvPressDragCopy,
                    tvSelectPictureNum, tvSelectVideoNum, tvTotalTime, verticalGuideline);
        }
        // Example: if no view has the ID card_add, the second lookup breaks out with id still set
        // to R.id.card_add. getResourceName turns that into a name of the form
        // package:id/card_add, which is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
