/*
 * Holds typed references to the views of the activity_camera_external layout. inflate builds the
 * layout without attaching it, adds it to the parent if asked, and passes the root to bind. bind
 * looks up each required child by id in a fixed order and stops at the first one that is absent.
 * The included toolbar is bound through CustomToolbarBinding, and rootContainer is the root itself
 * rather than a looked-up child. All fields are final and set once by the private constructor, so
 * instances come only from inflate or bind.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;

/**
 * Once an instance exists, every public field is non-null, because bind rejects any missing view
 * before it calls the constructor.
 */
public final class ActivityCameraExternalBinding implements ViewBinding {
  /**
   * This is the same object as rootContainer. It is kept so that getRoot can return the root typed
   * as RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final ImageButton btnCapture;

  public final LinearLayout btnHolder;

  public final Button btnNext;

  public final Button btnRetry;

  public final CardView containerPreview;

  public final LinearLayout holderAutoCapture;

  public final LinearLayout holderCapture;

  public final LinearLayout holderError;

  public final ImageView ivAction;

  public final ImageView ivBitmapPreview;

  public final ImageView ivCardInMask;

  public final AppCompatImageView ivPreviewImage;

  public final TextView klpAutoCapture;

  public final ProgressBar progressBar;

  public final RelativeLayout rootContainer;

  public final ImageView toggleAutoCapture;

  /**
   * This is a nested binding built from the included toolbar view, not a raw View.
   */
  public final CustomToolbarBinding toolbar;

  public final TextView tvError;

  public final TextView tvGuide;

  public final TextView tvInstruction;

  public final FrameLayout viewFinder;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance. The
   * arguments are stored without checks.
   */
  private ActivityCameraExternalBinding(RelativeLayout rootView, ImageButton btnCapture,
      LinearLayout btnHolder, Button btnNext, Button btnRetry, CardView containerPreview,
      LinearLayout holderAutoCapture, LinearLayout holderCapture, LinearLayout holderError,
      ImageView ivAction, ImageView ivBitmapPreview, ImageView ivCardInMask,
      AppCompatImageView ivPreviewImage, TextView klpAutoCapture, ProgressBar progressBar,
      RelativeLayout rootContainer, ImageView toggleAutoCapture, CustomToolbarBinding toolbar,
      TextView tvError, TextView tvGuide, TextView tvInstruction, FrameLayout viewFinder) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnHolder = btnHolder;
    this.btnNext = btnNext;
    this.btnRetry = btnRetry;
    this.containerPreview = containerPreview;
    this.holderAutoCapture = holderAutoCapture;
    this.holderCapture = holderCapture;
    this.holderError = holderError;
    this.ivAction = ivAction;
    this.ivBitmapPreview = ivBitmapPreview;
    this.ivCardInMask = ivCardInMask;
    this.ivPreviewImage = ivPreviewImage;
    this.klpAutoCapture = klpAutoCapture;
    this.progressBar = progressBar;
    this.rootContainer = rootContainer;
    this.toggleAutoCapture = toggleAutoCapture;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.tvGuide = tvGuide;
    this.tvInstruction = tvInstruction;
    this.viewFinder = viewFinder;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityCameraExternalBinding inflate(LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so there are no parent layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  public static ActivityCameraExternalBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always passes false for attach. With true, inflate would return the parent rather than the
    // layout root, and bind needs the root, so the attaching is done by the addView below instead.
    View root = inflater.inflate(R.layout.activity_camera_external, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which id is reported when several views are missing. For example,
   * if btn_next and tv_error are both absent, the error names btn_next because it is checked
   * first.
   */
  public static ActivityCameraExternalBinding bind(View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_capture;
      // A lookup gives null when the id is absent. If a view of another class holds the id, the
      // cast throws ClassCastException instead.
      ImageButton btnCapture = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btn_holder;
      LinearLayout btnHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnHolder == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.container_preview;
      CardView containerPreview = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (containerPreview == null) {
        break missingId;
      }

      id = R.id.holder_auto_capture;
      LinearLayout holderAutoCapture = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (holderAutoCapture == null) {
        break missingId;
      }

      id = R.id.holder_capture;
      LinearLayout holderCapture = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (holderCapture == null) {
        break missingId;
      }

      id = R.id.holder_error;
      LinearLayout holderError = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (holderError == null) {
        break missingId;
      }

      id = R.id.iv_action;
      ImageView ivAction = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_bitmap_preview;
      ImageView ivBitmapPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBitmapPreview == null) {
        break missingId;
      }

      id = R.id.iv_card_in_mask;
      ImageView ivCardInMask = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCardInMask == null) {
        break missingId;
      }

      id = R.id.iv_preview_image;
      AppCompatImageView ivPreviewImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImage == null) {
        break missingId;
      }

      id = R.id.klp_auto_capture;
      TextView klpAutoCapture = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (klpAutoCapture == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup is done here. The root must itself be a RelativeLayout, or this cast throws
      // ClassCastException before the missing-view path.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.toggle_auto_capture;
      ImageView toggleAutoCapture = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toggleAutoCapture == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is kept as a plain View because it is the root of the included layout;
      // CustomToolbarBinding.bind then binds its children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CustomToolbarBinding binding_toolbar = CustomToolbarBinding.bind(toolbar);

      id = R.id.tv_error;
      TextView tvError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tv_instruction;
      TextView tvInstruction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      FrameLayout viewFinder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // This is reached only when every lookup above has found its view.
      return new ActivityCameraExternalBinding((RelativeLayout) rootView, btnCapture, btnHolder,
          btnNext, btnRetry, containerPreview, holderAutoCapture, holderCapture, holderError,
          ivAction, ivBitmapPreview, ivCardInMask, ivPreviewImage, klpAutoCapture, progressBar,
          rootContainer, toggleAutoCapture, binding_toolbar, tvError, tvGuide, tvInstruction,
          viewFinder);
    }
    // This is reached only through a break, so id still holds the last id assigned, which is the
    // missing one. getResourceName gives its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
