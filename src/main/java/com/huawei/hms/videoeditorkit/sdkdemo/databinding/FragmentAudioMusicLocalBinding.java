/*
 * Holds typed references to the views of the fragment_audio_music_local layout so callers need not
 * look them up by ID. Both inflate methods build the view tree from that layout and pass its root
 * to bind. bind finds each of the twelve required children beneath the root and builds the
 * instance through the private constructor only when all of them are present. A missing child
 * stops the lookups at the first absent ID and raises a NullPointerException naming that ID's
 * resource. Every field is final and set once, so the references stay tied to the one tree they
 * were found in.
 */
package com.huawei.hms.videoeditorkit.sdkdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

public final class FragmentAudioMusicLocalBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fetchIcon;

  @NonNull
  public final LinearLayout fetchLayout;

  @NonNull
  public final TextView fetchTv;

  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final CardView linkCv;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final LinearLayout linkLayout;

  @NonNull
  public final TextView linkTv;

  @NonNull
  public final CardView localCv;

  @NonNull
  public final ImageView localIcon;

  @NonNull
  public final LinearLayout localLayout;

  @NonNull
  public final TextView localTv;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the argument order there must match this parameter list.
   */
  private FragmentAudioMusicLocalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fetchIcon, @NonNull LinearLayout fetchLayout, @NonNull TextView fetchTv,
      @NonNull FrameLayout fragmentContent, @NonNull CardView linkCv, @NonNull ImageView linkIcon,
      @NonNull LinearLayout linkLayout, @NonNull TextView linkTv, @NonNull CardView localCv,
      @NonNull ImageView localIcon, @NonNull LinearLayout localLayout, @NonNull TextView localTv) {
    this.rootView = rootView;
    this.fetchIcon = fetchIcon;
    this.fetchLayout = fetchLayout;
    this.fetchTv = fetchTv;
    this.fragmentContent = fragmentContent;
    this.linkCv = linkCv;
    this.linkIcon = linkIcon;
    this.linkLayout = linkLayout;
    this.linkTv = linkTv;
    this.localCv = localCv;
    this.localIcon = localIcon;
    this.localLayout = localLayout;
    this.localTv = localTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentAudioMusicLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater only so the root gets layout parameters suited to it; the
   * inflater is never asked to attach, and attaching happens here through addView instead. With
   * attachToParent true the parent must not be null, or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentAudioMusicLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_audio_music_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast in the return throws ClassCastException after
   * every child has already been found.
   */
  @NonNull
  public static FragmentAudioMusicLocalBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // A break leaves this labeled block with id still holding the ID that failed, skipping the
    // remaining lookups and the constructor. Checks run in field order, so if fetch_layout and
    // link_cv are both absent, the message names fetch_layout.
    missingId: {
      id = R.id.fetch_icon;
      ImageView fetchIcon = ViewBindings.findChildViewById(rootView, id);
      if (fetchIcon == null) {
        break missingId;
      }

      id = R.id.fetch_layout;
      LinearLayout fetchLayout = ViewBindings.findChildViewById(rootView, id);
      if (fetchLayout == null) {
        break missingId;
      }

      id = R.id.fetch_tv;
      TextView fetchTv = ViewBindings.findChildViewById(rootView, id);
      if (fetchTv == null) {
        break missingId;
      }

      id = R.id.fragment_content;
      FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.link_cv;
      CardView linkCv = ViewBindings.findChildViewById(rootView, id);
      if (linkCv == null) {
        break missingId;
      }

      id = R.id.link_icon;
      ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = R.id.link_layout;
      LinearLayout linkLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.link_tv;
      TextView linkTv = ViewBindings.findChildViewById(rootView, id);
      if (linkTv == null) {
        break missingId;
      }

      id = R.id.local_cv;
      CardView localCv = ViewBindings.findChildViewById(rootView, id);
      if (localCv == null) {
        break missingId;
      }

      id = R.id.local_icon;
      ImageView localIcon = ViewBindings.findChildViewById(rootView, id);
      if (localIcon == null) {
        break missingId;
      }

      id = R.id.local_layout;
      LinearLayout localLayout = ViewBindings.findChildViewById(rootView, id);
      if (localLayout == null) {
        break missingId;
      }

      id = R.id.local_tv;
      TextView localTv = ViewBindings.findChildViewById(rootView, id);
      if (localTv == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new FragmentAudioMusicLocalBinding((ConstraintLayout) rootView, fetchIcon, fetchLayout,
          fetchTv, fragmentContent, linkCv, linkIcon, linkLayout, linkTv, localCv, localIcon,
          localLayout, localTv);
    }
    // getResourceName turns the numeric ID into its full resource name, such as package:id/name,
    // so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
