/*
 * Abstract binding for the activity_id_photo_main layout that exposes nine child views as final
 * fields. The constructor only stores views handed in by a subclass, such as
 * ActivityIdPhotoMainBindingImpl, which pulls them from its mapped view array. Every inflate
 * overload ends in ViewDataBinding.inflateInternal and both bind overloads in
 * ViewDataBinding.bind, always with R.layout.activity_id_photo_main, and calls without a component
 * use DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.selnozo.R;

public abstract class ActivityIdPhotoMainBinding extends ViewDataBinding {
   @NonNull
   public final RecyclerView bottomIdPhotoType;
   @NonNull
   public final FrameLayout contents;
   @NonNull
   public final View headBg;
   @NonNull
   public final ImageView ivBack;
   @NonNull
   public final CardImageView ivProId;
   @NonNull
   public final RecyclerView topIdPhotoType;
   @NonNull
   public final TextView tvIdPhotoLibrary;
   @NonNull
   public final TextView tvPopularSize;
   @NonNull
   public final TextView tvTitle;

   /**
    * _localFieldCount tells ViewDataBinding how many observable fields to track; the view
    * arguments are matched by position, so swapping the two RecyclerViews or two of the three
    * TextViews would still compile but bind the wrong views.
    */
   public ActivityIdPhotoMainBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView bottomIdPhotoType, FrameLayout contents, View headBg, ImageView ivBack, CardImageView ivProId, RecyclerView topIdPhotoType, TextView tvIdPhotoLibrary, TextView tvPopularSize, TextView tvTitle) {
      super(_bindingComponent, _root, _localFieldCount);
      this.bottomIdPhotoType = bottomIdPhotoType;
      this.contents = contents;
      this.headBg = headBg;
      this.ivBack = ivBack;
      this.ivProId = ivProId;
      this.topIdPhotoType = topIdPhotoType;
      this.tvIdPhotoLibrary = tvIdPhotoLibrary;
      this.tvPopularSize = tvPopularSize;
      this.tvTitle = tvTitle;
   }

   @NonNull
   public static ActivityIdPhotoMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   /**
    * Passes no parent and attachToRoot false, so the inflated root is returned detached and its
    * XML layout params are not resolved against a parent.
    */
   @NonNull
   public static ActivityIdPhotoMainBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   @Deprecated
   public static ActivityIdPhotoMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
      return ViewDataBinding.inflateInternal(inflater, R.layout.activity_id_photo_main, null, false, component);
   }

   /**
    * The view must be the root of an inflated activity_id_photo_main; ViewDataBinding.bind looks
    * up the binding for that layout from the view's tag.
    */
   public static ActivityIdPhotoMainBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   @Deprecated
   public static ActivityIdPhotoMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      return ViewDataBinding.inflateInternal(inflater, R.layout.activity_id_photo_main, root, attachToRoot, component);
   }

   @Deprecated
   public static ActivityIdPhotoMainBinding bind(@NonNull View view, @Nullable Object component) {
      return (ActivityIdPhotoMainBinding) ViewDataBinding.bind(component, view, R.layout.activity_id_photo_main);
   }
}
