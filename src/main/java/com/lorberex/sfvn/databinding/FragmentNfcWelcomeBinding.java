/*
 * Typed view holder for R.layout.fragment_nfc_welcome, whose root is a ConstraintLayout. inflate
 * produces the tree, and bind then looks up ten required descendants, including a material card, a
 * Lottie animation and a plain anchor view. It builds the holder only when every one of them is
 * found. A missing id aborts bind with a NullPointerException that names it, so a holder's fields
 * are never null.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentNfcWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final MaterialCardView cardGuideline1;

  @NonNull
  public final ImageView ivGuidelineImg1;

  @NonNull
  public final ImageView ivGuidelineImg2;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * A plain View with no content type; bind checks only that a view with this id exists.
   */
  @NonNull
  public final View snackbarAnchor;

  @NonNull
  public final TextView tvGuidelineText1;

  @NonNull
  public final TextView tvGuidelineText2;

  @NonNull
  public final TextView tvNfcReaderPosition;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, once all ten lookups have returned non-null views.
   */
  private FragmentNfcWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull MaterialCardView cardGuideline1, @NonNull ImageView ivGuidelineImg1,
      @NonNull ImageView ivGuidelineImg2, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull View snackbarAnchor, @NonNull TextView tvGuidelineText1,
      @NonNull TextView tvGuidelineText2, @NonNull TextView tvNfcReaderPosition,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cardGuideline1 = cardGuideline1;
    this.ivGuidelineImg1 = ivGuidelineImg1;
    this.ivGuidelineImg2 = ivGuidelineImg2;
    this.lottieAnimationView = lottieAnimationView;
    this.snackbarAnchor = snackbarAnchor;
    this.tvGuidelineText1 = tvGuidelineText1;
    this.tvGuidelineText2 = tvGuidelineText2;
    this.tvNfcReaderPosition = tvNfcReaderPosition;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNfcWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNfcWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the ConstraintLayout root that bind casts; attachment is
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_nfc_welcome, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNfcWelcomeBinding bind(@NonNull View rootView) {
    // Kept outside the block so it survives the break and names the failed lookup.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cardGuideline1;
      MaterialCardView cardGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (cardGuideline1 == null) {
        break missingId;
      }

      id = R.id.ivGuidelineImg1;
      ImageView ivGuidelineImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuidelineImg1 == null) {
        break missingId;
      }

      id = R.id.ivGuidelineImg2;
      ImageView ivGuidelineImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuidelineImg2 == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.snackbarAnchor;
      View snackbarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (snackbarAnchor == null) {
        break missingId;
      }

      id = R.id.tvGuidelineText1;
      TextView tvGuidelineText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidelineText1 == null) {
        break missingId;
      }

      id = R.id.tvGuidelineText2;
      TextView tvGuidelineText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidelineText2 == null) {
        break missingId;
      }

      id = R.id.tvNfcReaderPosition;
      TextView tvNfcReaderPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvNfcReaderPosition == null) {
        break missingId;
      }

      // Uses the tv_title id, while most other lookups here use camelCase ids, so the field name
      // and the resource name differ.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the root type differs.
      return new FragmentNfcWelcomeBinding((ConstraintLayout) rootView, btnOk, cardGuideline1,
          ivGuidelineImg1, ivGuidelineImg2, lottieAnimationView, snackbarAnchor, tvGuidelineText1,
          tvGuidelineText2, tvNfcReaderPosition, tvTitle);
    }
    // For example, with snackbarAnchor absent, the first five lookups pass, id is
    // R.id.snackbarAnchor at the break, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
