/*
 * Holds typed references to fifteen views of the mine_page layout resource and provides static
 * factories that create the holder. The inflate overloads inflate R.layout.mine_page through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that already exists. The
 * fields are final and are filled once by the constructor, which a subclass calls with views it
 * has already resolved. Every factory without a component argument passes DataBindingUtil's
 * default component to its deprecated twin.
 */
package com.ralsato.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ads.AdBannerView;
import com.ralsato.account.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.selection.SelTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class MinePageBinding extends ViewDataBinding {
  @NonNull
  public final AdBannerView adsBanner;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivIsvip;

  @NonNull
  public final ImageView ivNotVip;

  @NonNull
  public final ImageView ivVipUser;

  @NonNull
  public final LinearLayout llToLogin;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final RoundedImageView rivVipBg;

  @NonNull
  public final RecyclerView rvMine;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameDetail;

  @NonNull
  public final AutoFitTextView tvOpen;

  @NonNull
  public final SelTextView tvVipDetail;

  @NonNull
  public final SelTextView tvVipName;

  /**
   * Parameter order is fixed and must match the field assignments below. Five ImageView arguments
   * follow one another (ivCode through ivVipUser), so passing them in a different order still
   * compiles but misplaces the views.
   */
  public MinePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdBannerView adsBanner, ImageView ivCode, ImageView ivHead, ImageView ivIsvip,
      ImageView ivNotVip, ImageView ivVipUser, LinearLayout llToLogin, LinearLayout llVip,
      RoundedImageView rivVipBg, RecyclerView rvMine, TextView tvName, TextView tvNameDetail,
      AutoFitTextView tvOpen, SelTextView tvVipDetail, SelTextView tvVipName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adsBanner = adsBanner;
    this.ivCode = ivCode;
    this.ivHead = ivHead;
    this.ivIsvip = ivIsvip;
    this.ivNotVip = ivNotVip;
    this.ivVipUser = ivVipUser;
    this.llToLogin = llToLogin;
    this.llVip = llVip;
    this.rivVipBg = rivVipBg;
    this.rvMine = rvMine;
    this.tvName = tvName;
    this.tvNameDetail = tvNameDetail;
    this.tvOpen = tvOpen;
    this.tvVipDetail = tvVipDetail;
    this.tvVipName = tvVipName;
  }

  /**
   * Uses the default component. With attachToRoot true the inflated tree joins root; otherwise
   * root only supplies its layout parameters.
   */
  @NonNull
  public static MinePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MinePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MinePageBinding>inflateInternal(inflater, R.layout.mine_page, root, attachToRoot, component);
  }

  @NonNull
  public static MinePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Always inflates with a null parent and attachToRoot false, so the returned tree has no parent
   * until the caller adds it.
   */
  @NonNull
  @Deprecated
  public static MinePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MinePageBinding>inflateInternal(inflater, R.layout.mine_page, null, false, component);
  }

  /**
   * Wraps an existing view with the default component. The view is expected to be a root inflated
   * from mine_page, because the overload below casts the result.
   */
  public static MinePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MinePageBinding bind(@NonNull View view, @Nullable Object component) {
    return (MinePageBinding)bind(component, view, R.layout.mine_page);
  }
}
