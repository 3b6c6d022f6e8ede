/*
 * Typed access to the views of R.layout.fragment_liveness_landing, whose root is a
 * ConstraintLayout. inflate builds the view tree and hands it to bind, which looks up fifteen
 * descendants by id and wraps them in one holder. Every lookup is required: the first absent id
 * stops the search and throws an exception naming that id, so dropping or renaming a view in the
 * layout fails at bind time, not later when a field is used. The fields are final and describe one
 * inflated tree for the holder's life.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentLivenessLandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barier;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final ImageView ivGuideline1;

  @NonNull
  public final ImageView ivGuideline2;

  @NonNull
  public final ImageView ivGuideline3;

  @NonNull
  public final ImageView ivGuideline4;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final TextView tvGuideline1;

  @NonNull
  public final TextView tvGuideline2;

  @NonNull
  public final TextView tvSelfieGuideline;

  @NonNull
  public final TextView tvSelfieSubGuideline;

  @NonNull
  public final TextView tvSelfieSubGuideline2;

  @NonNull
  public final TextView tvWarningMessage;

  @NonNull
  public final Guideline verticalGuideline;

  /**
   * Private, so bind is the only path to an instance and every argument has already been found.
   */
  private FragmentLivenessLandingBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barier,
      @NonNull Button btnSubmit, @NonNull ImageView imgInfo, @NonNull ImageView ivGuideline1,
      @NonNull ImageView ivGuideline2, @NonNull ImageView ivGuideline3,
      @NonNull ImageView ivGuideline4, @NonNull LinearLayout layoutInfo,
      @NonNull TextView tvGuideline1, @NonNull TextView tvGuideline2,
      @NonNull TextView tvSelfieGuideline, @NonNull TextView tvSelfieSubGuideline,
      @NonNull TextView tvSelfieSubGuideline2, @NonNull TextView tvWarningMessage,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.barier = barier;
    this.btnSubmit = btnSubmit;
    this.imgInfo = imgInfo;
    this.ivGuideline1 = ivGuideline1;
    this.ivGuideline2 = ivGuideline2;
    this.ivGuideline3 = ivGuideline3;
    this.ivGuideline4 = ivGuideline4;
    this.layoutInfo = layoutInfo;
    this.tvGuideline1 = tvGuideline1;
    this.tvGuideline2 = tvGuideline2;
    this.tvSelfieGuideline = tvSelfieGuideline;
    this.tvSelfieSubGuideline = tvSelfieSubGuideline;
    this.tvSelfieSubGuideline2 = tvSelfieSubGuideline2;
    this.tvWarningMessage = tvWarningMessage;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, which its cast already checked.
    return rootView;
  }

  @NonNull
  public static FragmentLivenessLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivenessLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent; bind needs that root, and any attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_liveness_landing, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null this throws NullPointerException, so callers that
      // attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivenessLandingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the id of the failed lookup after a
    // break.
    int id;
    // Each lookup either yields a view or breaks out of this block; reaching the constructor call
    // means all fifteen were found.
    missingId: {
      id = R.id.barier;
      Barrier barier = ViewBindings.findChildViewById(rootView, id);
      if (barier == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.img_info;
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.ivGuideline1;
      ImageView ivGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideline1 == null) {
        break missingId;
      }

      id = R.id.ivGuideline2;
      ImageView ivGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideline2 == null) {
        break missingId;
      }

      id = R.id.ivGuideline3;
      ImageView ivGuideline3 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideline3 == null) {
        break missingId;
      }

      id = R.id.ivGuideline4;
      ImageView ivGuideline4 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideline4 == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.tvGuideline1;
      TextView tvGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideline1 == null) {
        break missingId;
      }

      id = R.id.tvGuideline2;
      TextView tvGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideline2 == null) {
        break missingId;
      }

      id = R.id.tvSelfieGuideline;
      TextView tvSelfieGuideline = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfieGuideline == null) {
        break missingId;
      }

      id = R.id.tvSelfieSubGuideline;
      TextView tvSelfieSubGuideline = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfieSubGuideline == null) {
        break missingId;
      }

      id = R.id.tvSelfieSubGuideline2;
      TextView tvSelfieSubGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfieSubGuideline2 == null) {
        break missingId;
      }

      id = R.id.tvWarningMessage;
      TextView tvWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningMessage == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a
      // ConstraintLayout.
      return new FragmentLivenessLandingBinding((ConstraintLayout) rootView, barier, btnSubmit,
          imgInfo, ivGuideline1, ivGuideline2, ivGuideline3, ivGuideline4, layoutInfo, tvGuideline1,
          tvGuideline2, tvSelfieGuideline, tvSelfieSubGuideline, tvSelfieSubGuideline2,
          tvWarningMessage, verticalGuideline);
    }
    // Reached only by a break. For example, if ivGuideline3 is absent, the first four lookups
    // pass, id still holds R.id.ivGuideline3, and getResourceName gives its full
    // package:id/ivGuideline3 name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
