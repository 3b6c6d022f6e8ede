/*
 * Holds typed references to the views of the activity_camera layout: a FrameLayout root with a
 * CameraView, three image views, a linear layout and a text view. bind looks up each child by id
 * and builds the holder only if all six are found. The inflate methods create the layout and then
 * hand the new root to bind. The class keeps no state beyond these final references.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorberex.sfvn.R;

import io.fotoapparat.view.CameraView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView cwacCam2Picture;

  @NonNull
  public final ImageView frameKtp;

  @NonNull
  public final ImageView ivKtpGuidance;

  @NonNull
  public final LinearLayout linearKtp;

  @NonNull
  public final TextView tvKtpDesc;

  private ActivityCameraBinding(@NonNull FrameLayout rootView, @NonNull CameraView cameraView,
      @NonNull ImageView cwacCam2Picture, @NonNull ImageView frameKtp,
      @NonNull ImageView ivKtpGuidance, @NonNull LinearLayout linearKtp,
      @NonNull TextView tvKtpDesc) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.cwacCam2Picture = cwacCam2Picture;
    this.frameKtp = frameKtp;
    this.ivKtpGuidance = ivKtpGuidance;
    this.linearKtp = linearKtp;
    this.tvKtpDesc = tvKtpDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Ids are tried in a fixed order, and the labelled block lets the first missing view break out
   * while id still holds its value, so the exception names exactly that view. rootView must itself
   * be a FrameLayout, or the cast in the constructor call fails.
   */
  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.camera_view;
      CameraView cameraView = (CameraView) ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.cwac_cam2_picture;
      ImageView cwacCam2Picture = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cwacCam2Picture == null) {
        break missingId;
      }

      id = R.id.frame_ktp;
      ImageView frameKtp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (frameKtp == null) {
        break missingId;
      }

      id = R.id.iv_ktp_guidance;
      ImageView ivKtpGuidance = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivKtpGuidance == null) {
        break missingId;
      }

      id = R.id.linear_ktp;
      LinearLayout linearKtp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearKtp == null) {
        break missingId;
      }

      id = R.id.tv_ktp_desc;
      TextView tvKtpDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKtpDesc == null) {
        break missingId;
      }

      return new ActivityCameraBinding((FrameLayout) rootView, cameraView, cwacCam2Picture,
          frameKtp, ivKtpGuidance, linearKtp, tvKtpDesc);
    }
    // getResourceName turns the numeric id into its full package:id/entry name for the message, so
    // a missing frame_ktp is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching so that bind receives the new root itself, and the
   * root is then added to parent by hand. Passing attachToParent as true therefore needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
