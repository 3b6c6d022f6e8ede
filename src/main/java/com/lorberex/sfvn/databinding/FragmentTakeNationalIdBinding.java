/*
 * Holds fourteen views of the fragment_take_national_id layout: a submit button, five images,
 * three labels, an inner ConstraintLayout, a scroll view, two retake texts and a plain View, all
 * under a ConstraintLayout root. The inflate overloads create the layout and pass its root to
 * bind. bind looks up each view by id in a fixed order and throws on the first one that is absent.
 * Once built, the binding only hands out these references; it neither changes nor observes the
 * views.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentTakeNationalIdBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns the same ConstraintLayout that bind
   * received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final ImageView imgKtpBack;

  @NonNull
  public final ImageView imgKtpFront;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  /**
   * A nested ConstraintLayout, separate from the root, found by its own id like the other views.
   */
  @NonNull
  public final ConstraintLayout layoutInfo;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvRetakeBack;

  @NonNull
  public final TextView tvRetakeFront;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vwDropShadow;

  /**
   * This constructor is private, so every instance comes from bind, which guarantees that all
   * fifteen arguments are non-null.
   */
  private FragmentTakeNationalIdBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmit, @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull ImageView imgInfo, @NonNull ImageView imgKtpBack, @NonNull ImageView imgKtpFront,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull ConstraintLayout layoutInfo, @NonNull ScrollView scrollView,
      @NonNull TextView tvRetakeBack, @NonNull TextView tvRetakeFront, @NonNull View vwDropShadow) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.image1 = image1;
    this.image2 = image2;
    this.imgInfo = imgInfo;
    this.imgKtpBack = imgKtpBack;
    this.imgKtpFront = imgKtpFront;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.layoutInfo = layoutInfo;
    this.scrollView = scrollView;
    this.tvRetakeBack = tvRetakeBack;
    this.tvRetakeFront = tvRetakeFront;
    this.vwDropShadow = vwDropShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTakeNationalIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTakeNationalIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives its layout params. inflate returns the new
    // root, which bind needs, and attaching is done separately when requested.
    View root = inflater.inflate(R.layout.fragment_take_national_id, parent, false);
    if (attachToParent) {
      // This line needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTakeNationalIdBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first absent view ends the block. If both label3 and
    // tv_retake_front are missing, id still holds R.id.label3 at the break, so only label3 is
    // reported.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.img_info;
      ImageView imgInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.img_ktp_back;
      ImageView imgKtpBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgKtpBack == null) {
        break missingId;
      }

      id = R.id.img_ktp_front;
      ImageView imgKtpFront = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgKtpFront == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.layout_info;
      // A view with this id that is not a ConstraintLayout fails with ClassCastException here, not
      // with the missing-id exception below.
      ConstraintLayout layoutInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_retake_back;
      TextView tvRetakeBack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRetakeBack == null) {
        break missingId;
      }

      id = R.id.tv_retake_front;
      TextView tvRetakeFront = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRetakeFront == null) {
        break missingId;
      }

      id = R.id.vw_drop_shadow;
      // No cast is needed because the field is a plain View; any view type with this id is
      // accepted.
      View vwDropShadow = ViewBindings.findChildViewById(rootView, id);
      if (vwDropShadow == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout.
      return new FragmentTakeNationalIdBinding((ConstraintLayout) rootView, btnSubmit, image1,
          image2, imgInfo, imgKtpBack, imgKtpFront, label1, label2, label3, layoutInfo, scrollView,
          tvRetakeBack, tvRetakeFront, vwDropShadow);
    }
    // Reached only after a break, so id names the missing view; the message uses its full resource
    // name, not the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
