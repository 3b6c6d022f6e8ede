/*
 * Binds the activity_start_nfc layout: a LinearLayout root with twelve required children, namely a
 * Button, a CardView, an ImageView, a VideoView, and four camera/NFC pairs of ImageView,
 * ImageView, ConstraintLayout and TextView. Layout and view IDs come from LayoutIds and ViewIds,
 * and each lookup goes through ViewFinder.findChildViewById. bind treats any null result from that
 * call as a missing view. Both inflate overloads end in bind, which either builds the instance or
 * throws.
 */
package com.zenrador.nfc.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewBinding;

import nfcres.LayoutIds;
import nfcres.ViewIds;

import views.ViewFinder;

/**
 * Fields are final and filled only by the private constructor, which bind calls once all twelve
 * children are found, so none of them is null on a returned instance.
 */
public final class ActivityStartNfcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNfc;

  @NonNull
  public final ImageView icCloseCamera;

  @NonNull
  public final ImageView icCloseNfc;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imgCheckCamera;

  @NonNull
  public final ImageView imgCheckNfc;

  @NonNull
  public final CardView nfcButton;

  @NonNull
  public final ConstraintLayout notificationCamera;

  @NonNull
  public final ConstraintLayout notificationNfc;

  @NonNull
  public final TextView tvCheckCamera;

  @NonNull
  public final TextView tvCheckNfc;

  @NonNull
  public final VideoView videoView;

  /**
   * The child parameters follow the root in the same order bind passes them. Five ImageView, two
   * ConstraintLayout and two TextView parameters share types, so a reordering would compile but
   * cross-wire fields.
   */
  private ActivityStartNfcBinding(@NonNull LinearLayout rootView, @NonNull Button btnNfc,
      @NonNull ImageView icCloseCamera, @NonNull ImageView icCloseNfc,
      @NonNull ImageView imageView2, @NonNull ImageView imgCheckCamera,
      @NonNull ImageView imgCheckNfc, @NonNull CardView nfcButton,
      @NonNull ConstraintLayout notificationCamera, @NonNull ConstraintLayout notificationNfc,
      @NonNull TextView tvCheckCamera, @NonNull TextView tvCheckNfc,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.btnNfc = btnNfc;
    this.icCloseCamera = icCloseCamera;
    this.icCloseNfc = icCloseNfc;
    this.imageView2 = imageView2;
    this.imgCheckCamera = imgCheckCamera;
    this.imgCheckNfc = imgCheckNfc;
    this.nfcButton = nfcButton;
    this.notificationCamera = notificationCamera;
    this.notificationNfc = notificationNfc;
    this.tvCheckCamera = tvCheckCamera;
    this.tvCheckNfc = tvCheckNfc;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartNfcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is left to addView so that bind
    // receives the inflated LinearLayout itself. attachToParent true needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.activity_start_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartNfcBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its ID for the error below.
    int id;
    // Each check tests only for null, and the first ID in this order whose lookup returns null is
    // the one reported. For example, with btnNfc and ic_close_camera present and ic_close_nfc
    // absent, the message names ic_close_nfc.
    missingId: {
      id = ViewIds.btnNfc;
      Button btnNfc = ViewFinder.findChildViewById(rootView, id);
      if (btnNfc == null) {
        break missingId;
      }

      id = ViewIds.ic_close_camera;
      ImageView icCloseCamera = ViewFinder.findChildViewById(rootView, id);
      if (icCloseCamera == null) {
        break missingId;
      }

      id = ViewIds.ic_close_nfc;
      ImageView icCloseNfc = ViewFinder.findChildViewById(rootView, id);
      if (icCloseNfc == null) {
        break missingId;
      }

      id = ViewIds.imageView2;
      ImageView imageView2 = ViewFinder.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = ViewIds.img_check_camera;
      ImageView imgCheckCamera = ViewFinder.findChildViewById(rootView, id);
      if (imgCheckCamera == null) {
        break missingId;
      }

      id = ViewIds.img_check_nfc;
      ImageView imgCheckNfc = ViewFinder.findChildViewById(rootView, id);
      if (imgCheckNfc == null) {
        break missingId;
      }

      id = ViewIds.nfcButton;
      CardView nfcButton = ViewFinder.findChildViewById(rootView, id);
      if (nfcButton == null) {
        break missingId;
      }

      id = ViewIds.notification_camera;
      ConstraintLayout notificationCamera = ViewFinder.findChildViewById(rootView, id);
      if (notificationCamera == null) {
        break missingId;
      }

      id = ViewIds.notification_nfc;
      ConstraintLayout notificationNfc = ViewFinder.findChildViewById(rootView, id);
      if (notificationNfc == null) {
        break missingId;
      }

      id = ViewIds.tv_check_camera;
      TextView tvCheckCamera = ViewFinder.findChildViewById(rootView, id);
      if (tvCheckCamera == null) {
        break missingId;
      }

      id = ViewIds.tv_check_nfc;
      TextView tvCheckNfc = ViewFinder.findChildViewById(rootView, id);
      if (tvCheckNfc == null) {
        break missingId;
      }

      id = ViewIds.videoView;
      // videoView is checked last, so it is reported only when every earlier view was found.
      VideoView videoView = ViewFinder.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // all lookups succeeded.
      return new ActivityStartNfcBinding((LinearLayout) rootView, btnNfc, icCloseCamera, icCloseNfc,
          imageView2, imgCheckCamera, imgCheckNfc, nfcButton, notificationCamera, notificationNfc,
          tvCheckCamera, tvCheckNfc, videoView);
    }
    // getResourceName resolves the int held in id. An ID unknown to these resources makes it throw
    // Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
