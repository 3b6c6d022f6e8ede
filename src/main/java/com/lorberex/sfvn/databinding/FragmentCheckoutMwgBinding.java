/*
 * Binds fragment_checkout_mwg, a ConstraintLayout root with an image and a version text, to typed
 * fields. inflate builds the tree and calls bind, which finds image and txt_version by id and
 * throws if either is absent.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Built only through bind; the private constructor stores the views without checking them.
 */
public final class FragmentCheckoutMwgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Same object as rootView, because bind casts the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout linearMain;

  @NonNull
  public final TextView txtVersion;

  private FragmentCheckoutMwgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout linearMain, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.image = image;
    this.linearMain = linearMain;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutMwgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  @NonNull
  public static FragmentCheckoutMwgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_checkout_mwg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutMwgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before txt_version
      // is checked.
      ConstraintLayout linearMain = (ConstraintLayout) rootView;

      id = R.id.txt_version;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      return new FragmentCheckoutMwgBinding((ConstraintLayout) rootView, image, linearMain,
          txtVersion);
    }
    // Produces a message such as "Missing required view with ID:
    // com.lorberex.sfvn:id/txt_version".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
