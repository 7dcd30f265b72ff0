/*
 * Base binding for item_home_video_tutorial. It keeps eight child views and one bindable
 * VideoTutorialData, and it supplies the static inflate and bind entry points. This class only
 * reads the data back; setVideoTutorialData is left to the subclass, which stores the value, marks
 * it dirty and schedules a rebind that fills the text views. Inflate overloads reach
 * ViewDataBinding.inflateInternal with this layout id, bind reaches ViewDataBinding.bind, and
 * DataBindingUtil.getDefaultComponent() is used when no component is given.
 */
package com.ralsato.knockout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.knockout.R;
import com.ralsato.material.api.bean.VideoTutorialData;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemHomeVideoTutorialBinding extends ViewDataBinding {
    @NonNull
    public final View bottomBgView;
    @NonNull
    public final ImageView itemTlSubscript;
    @NonNull
    public final SelTextView itemTutorialLevel;
    @NonNull
    public final SelTextView itemVideoCollect;
    @NonNull
    public final SelTextView itemVideoDesc;
    @NonNull
    public final ShapeableImageView itemVideoThumbnail;
    @NonNull
    public final SelTextView itemVideoTime;
    @NonNull
    public final SelTextView itemVideoTitle;
    @Bindable
    public VideoTutorialData mVideoTutorialData;

    /**
     * bottomBgView is a plain View, and the other seven are image or text views from the layout;
     * all eight are stored unchanged.
     */
    public ItemHomeVideoTutorialBinding(Object _bindingComponent, View _root,
        int _localFieldCount, View bottomBgView, ImageView itemTlSubscript,
        SelTextView itemTutorialLevel, SelTextView itemVideoCollect, SelTextView itemVideoDesc,
        ShapeableImageView itemVideoThumbnail, SelTextView itemVideoTime,
        SelTextView itemVideoTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBgView = bottomBgView;
        this.itemTlSubscript = itemTlSubscript;
        this.itemTutorialLevel = itemTutorialLevel;
        this.itemVideoCollect = itemVideoCollect;
        this.itemVideoDesc = itemVideoDesc;
        this.itemVideoThumbnail = itemVideoThumbnail;
        this.itemVideoTime = itemVideoTime;
        this.itemVideoTitle = itemVideoTitle;
    }

    /**
     * The implementation shown stores the value, sets its dirty bit and requests a rebind. The
     * text views change when that pending pass runs, not inside this call.
     */
    public abstract void setVideoTutorialData(@Nullable VideoTutorialData videoTutorialData);

    @Nullable
    public VideoTutorialData getVideoTutorialData() {
        // Returns the last value given to the setter, or null if none was given.
        return mVideoTutorialData;
    }

    @NonNull
    public static ItemHomeVideoTutorialBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the component installed with DataBindingUtil.setDefaultComponent, which
        // may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHomeVideoTutorialBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_home_video_tutorial under root with the given attach flag, and the library
        // picks the concrete binding class.
        return ViewDataBinding.<ItemHomeVideoTutorialBinding>inflateInternal(inflater, R.layout.item_home_video_tutorial, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHomeVideoTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHomeVideoTutorialBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attach set to false gives a detached layout without parent layout
        // params.
        return ViewDataBinding.<ItemHomeVideoTutorialBinding>inflateInternal(inflater, R.layout.item_home_video_tutorial, null, false, component);
    }

    public static ItemHomeVideoTutorialBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeVideoTutorialBinding bindWithComponent(@NonNull View view,
        @Nullable Object component) {
        // The view should be the root of item_home_video_tutorial, because the result is cast to
        // this binding type.
        return (ItemHomeVideoTutorialBinding)ViewDataBinding.bind(component, view, R.layout.item_home_video_tutorial);
    }
}
