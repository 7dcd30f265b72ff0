/*
 * Abstract binding for the activity_id_photo_new_main layout, exposing twenty-one child views as
 * final fields, among them an ad banner, a SearchView with result and history lists, two
 * LinkageRecyclerViews, a LinkageScrollLayout and title controls. The constructor only stores the
 * views a subclass hands in, in parameter order, and passes _localFieldCount to ViewDataBinding.
 * The static inflate and bind helpers work as in ActivityIdPhotoMainBinding but always use
 * R.layout.activity_id_photo_new_main, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.ralsato.selnozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ads.AdBannerView;
import com.ralsato.common_ui.card.CardImageView;
import com.ralsato.selnozo.R;
import com.ralsato.selnozo.widget.linkage.LinkageScrollLayout;
import com.ralsato.selnozo.widget.linkage.view.LinkageConstraintLayout;
import com.ralsato.selnozo.widget.linkage.view.LinkageRecyclerView;

public abstract class ActivityIdPhotoNewMainBinding extends ViewDataBinding {
   @NonNull
   public final AdBannerView adBanner;
   @NonNull
   public final View bgSearchResult;
   @NonNull
   public final LinkageRecyclerView bottomIdPhotoType;
   @NonNull
   public final ConstraintLayout clHistory;
   @NonNull
   public final FrameLayout contents;
   /**
    * Five fields, iv_back, iv_history_delete, iv_pro_id, root_view and tv_title, keep underscore
    * names while their constructor parameters are camelCase; callers use the field names, so
    * renaming one means updating each caller.
    */
   @NonNull
   public final ImageView iv_back;
   @NonNull
   public final ImageView iv_history_delete;
   @NonNull
   public final CardImageView iv_pro_id;
   @NonNull
   public final LinkageConstraintLayout lclTop;
   @NonNull
   public final LinkageScrollLayout linkageScrollLayout;
   @NonNull
   public final LinearLayout llNoResult;
   @NonNull
   public final ConstraintLayout rlSearchResult;
   @NonNull
   public final FrameLayout root_view;
   @NonNull
   public final RecyclerView rvSearchLog;
   @NonNull
   public final RecyclerView rvSearchResult;
   @NonNull
   public final SearchView searchView;
   @NonNull
   public final LinkageRecyclerView topIdPhotoType;
   @NonNull
   public final TextView tvClose;
   @NonNull
   public final TextView tvIdPhotoLibrary;
   @NonNull
   public final TextView tvSearch;
   @NonNull
   public final TextView tv_title;

   /**
    * Views are matched only by position, and many share a type, for example four TextViews and two
    * each of ImageView, FrameLayout, ConstraintLayout, RecyclerView and LinkageRecyclerView, so
    * swapping two of the same type compiles but binds the wrong view.
    */
   public ActivityIdPhotoNewMainBinding(Object _bindingComponent, View _root, int _localFieldCount, AdBannerView adBanner, View bgSearchResult, LinkageRecyclerView bottomIdPhotoType, ConstraintLayout clHistory, FrameLayout contents, ImageView ivBack, ImageView ivHistoryDelete, CardImageView ivProId, LinkageConstraintLayout lclTop, LinkageScrollLayout linkageScrollLayout, LinearLayout llNoResult, ConstraintLayout rlSearchResult, FrameLayout rootView, RecyclerView rvSearchLog, RecyclerView rvSearchResult, SearchView searchView, LinkageRecyclerView topIdPhotoType, TextView tvClose, TextView tvIdPhotoLibrary, TextView tvSearch, TextView tvTitle) {
      super(_bindingComponent, _root, _localFieldCount);
      this.adBanner = adBanner;
      this.bgSearchResult = bgSearchResult;
      this.bottomIdPhotoType = bottomIdPhotoType;
      this.clHistory = clHistory;
      this.contents = contents;
      this.iv_back = ivBack;
      this.iv_history_delete = ivHistoryDelete;
      this.iv_pro_id = ivProId;
      this.lclTop = lclTop;
      this.linkageScrollLayout = linkageScrollLayout;
      this.llNoResult = llNoResult;
      this.rlSearchResult = rlSearchResult;
      this.root_view = rootView;
      this.rvSearchLog = rvSearchLog;
      this.rvSearchResult = rvSearchResult;
      this.searchView = searchView;
      this.topIdPhotoType = topIdPhotoType;
      this.tvClose = tvClose;
      this.tvIdPhotoLibrary = tvIdPhotoLibrary;
      this.tvSearch = tvSearch;
      this.tv_title = tvTitle;
   }

   @NonNull
   public static ActivityIdPhotoNewMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   /**
    * Inflates with no parent and attachToRoot false, so the returned root is detached.
    */
   @NonNull
   public static ActivityIdPhotoNewMainBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   @Deprecated
   public static ActivityIdPhotoNewMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
      // The explicit component form; the single-argument inflate routes here, and the
      // three-argument one routes to the four-argument version, both with the default component.
      return ViewDataBinding.inflateInternal(inflater, R.layout.activity_id_photo_new_main, null, false, component);
   }

   /**
    * The view must be the root of an inflated activity_id_photo_new_main; ViewDataBinding.bind
    * looks up the binding for that layout from the view's tag.
    */
   public static ActivityIdPhotoNewMainBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   @Deprecated
   public static ActivityIdPhotoNewMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      return ViewDataBinding.inflateInternal(inflater, R.layout.activity_id_photo_new_main, root, attachToRoot, component);
   }

   @Deprecated
   public static ActivityIdPhotoNewMainBinding bind(@NonNull View view, @Nullable Object component) {
      // The cast relies on the binding created for this layout being a subclass of this type.
      return (ActivityIdPhotoNewMainBinding) ViewDataBinding.bind(component, view, R.layout.activity_id_photo_new_main);
   }
}
