/*
 * Declares the typed view references of the video-capture layout R.layout.photograph_video_view
 * and the static ways to obtain a binding for it. The constructor only stores what its subclass
 * passes in. The bind and inflate overloads without a component use
 * DataBindingUtil.getDefaultComponent() and pass it to the ViewDataBinding helpers, casting the
 * result to this type. head is a nested binding, not a view, so the included layout's views are
 * reached through it.
 */
package com.ralsato.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.camera.utils.AutoFitTextureView;

public abstract class PhotographVideoViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView determine;

    @NonNull
    public final Group groupComplete;

    @NonNull
    public final PhotographHeadViewBinding head;

    @NonNull
    public final ImageView photograph;

    @NonNull
    public final ImageView remake;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView tvDetermine;

    @NonNull
    public final TextView tvRemake;

    @NonNull
    public final AutoFitTextureView viewFinder;

    /**
     * _localFieldCount goes to ViewDataBinding to size its observed-field slots; the views are
     * stored as given.
     */
    public PhotographVideoViewBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount, ImageView determine, Group groupComplete,
                                         PhotographHeadViewBinding head, ImageView photograph, ImageView remake,
                                         ConstraintLayout rootLayout, TextView time, TextView tvDetermine,
                                         TextView tvRemake, AutoFitTextureView viewFinder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.determine = determine;
        this.groupComplete = groupComplete;
        this.head = head;
        this.photograph = photograph;
        this.remake = remake;
        this.rootLayout = rootLayout;
        this.time = time;
        this.tvDetermine = tvDetermine;
        this.tvRemake = tvRemake;
        this.viewFinder = viewFinder;
    }

    /**
     * The view must be the root of a photograph_video_view layout, or the lookup through bind
     * fails.
     */
    public static PhotographVideoViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PhotographVideoViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding created for this layout id is of this type.
        return (PhotographVideoViewBinding)bind(component, view, R.layout.photograph_video_view);
    }

    @NonNull
    public static PhotographVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        // As with LayoutInflater, root supplies layout params, and attachToRoot decides whether
        // the new view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PhotographVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable Object component) {
        // All four inflate overloads end here with the same layout id.
        return (PhotographVideoViewBinding)inflateInternal(inflater, R.layout.photograph_video_view, root, attachToRoot, component);
    }

    @NonNull
    public static PhotographVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PhotographVideoViewBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        // With a null root and false, the XML root's layout params are not resolved against a
        // parent.
        return (PhotographVideoViewBinding)inflateInternal(inflater, R.layout.photograph_video_view, null, false, component);
    }
}
