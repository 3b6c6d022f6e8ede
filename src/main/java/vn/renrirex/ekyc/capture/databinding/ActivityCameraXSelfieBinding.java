/*
 * Gives typed access to the views of R.layout.activity_camera_x_selfie. Both inflate overloads
 * inflate that layout and pass its root to bind, or a caller can call bind on a root it already
 * has. bind looks up each required child by ID, wraps the included toolbar in its own
 * CustomToolbarBinding, and passes every reference to the private constructor. If a lookup finds
 * nothing, bind throws a NullPointerException whose message gives the resource name of that ID. A
 * built binding holds final references only, and getRoot returns the RelativeLayout root that bind
 * received.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;
import vn.renrirex.ekyc.capture.views.KLPGifImageView;
import vn.renrirex.ekyc.capture.views.KLPLivenessProgressView;

public final class ActivityCameraXSelfieBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
   * RelativeLayout, so a root of any other class fails with ClassCastException before a binding is
   * built.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnCapture;

  @NonNull
  public final LinearLayout btnHolder;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnRetry;

  /**
   * Holds the view found under R.id.cardview_border, typed as KLPLivenessProgressView.
   */
  @NonNull
  public final KLPLivenessProgressView cardviewBorder;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout holderAutoCapture;

  @NonNull
  public final LinearLayout holderCapture;

  @NonNull
  public final LinearLayout holderError;

  @NonNull
  public final LinearLayout holderGuide;

  @NonNull
  public final LinearLayout holderIvError;

  @NonNull
  public final KLPGifImageView ivError;

  @NonNull
  public final ImageView ivFaceMask;

  @NonNull
  public final ImageView ivPreviewImage;

  @NonNull
  public final CardView previewCard;

  /**
   * Not looked up by ID: bind assigns the root view itself here. rootContainer and getRoot()
   * therefore refer to the same object, and this field can never cause a missing-view error.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView toggleAutoCapture;

  /**
   * A nested binding rather than a View. bind finds the included view under R.id.toolbar and wraps
   * it with CustomToolbarBinding.bind, so the toolbar's children are reached through this object.
   */
  @NonNull
  public final CustomToolbarBinding toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvLivenessSuggestion;

  @NonNull
  public final TextView tvTimeRemainingMessage;

  @NonNull
  public final TextView tvTimeRemainingNumber;

  @NonNull
  public final TextView tvYouAreStruggling;

  /**
   * Resolved last in bind, so its absence is reported only when every earlier ID has been found.
   */
  @NonNull
  public final FrameLayout viewFinder;

  /**
   * Private, so instances come only from bind. It stores the references without checking them and
   * relies on bind having resolved each one to non-null.
   */
  private ActivityCameraXSelfieBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCapture, @NonNull LinearLayout btnHolder, @NonNull Button btnNext,
      @NonNull Button btnRetry, @NonNull KLPLivenessProgressView cardviewBorder,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout holderAutoCapture,
      @NonNull LinearLayout holderCapture, @NonNull LinearLayout holderError,
      @NonNull LinearLayout holderGuide, @NonNull LinearLayout holderIvError,
      @NonNull KLPGifImageView ivError, @NonNull ImageView ivFaceMask,
      @NonNull ImageView ivPreviewImage, @NonNull CardView previewCard,
      @NonNull RelativeLayout rootContainer, @NonNull ImageView toggleAutoCapture,
      @NonNull CustomToolbarBinding toolbar, @NonNull TextView tvError, @NonNull TextView tvGuide,
      @NonNull TextView tvInstruction, @NonNull TextView tvLivenessSuggestion,
      @NonNull TextView tvTimeRemainingMessage, @NonNull TextView tvTimeRemainingNumber,
      @NonNull TextView tvYouAreStruggling, @NonNull FrameLayout viewFinder) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnHolder = btnHolder;
    this.btnNext = btnNext;
    this.btnRetry = btnRetry;
    this.cardviewBorder = cardviewBorder;
    this.fragmentContainer = fragmentContainer;
    this.holderAutoCapture = holderAutoCapture;
    this.holderCapture = holderCapture;
    this.holderError = holderError;
    this.holderGuide = holderGuide;
    this.holderIvError = holderIvError;
    this.ivError = ivError;
    this.ivFaceMask = ivFaceMask;
    this.ivPreviewImage = ivPreviewImage;
    this.previewCard = previewCard;
    this.rootContainer = rootContainer;
    this.toggleAutoCapture = toggleAutoCapture;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.tvGuide = tvGuide;
    this.tvInstruction = tvInstruction;
    this.tvLivenessSuggestion = tvLivenessSuggestion;
    this.tvTimeRemainingMessage = tvTimeRemainingMessage;
    this.tvTimeRemainingNumber = tvTimeRemainingNumber;
    this.tvYouAreStruggling = tvYouAreStruggling;
    this.viewFinder = viewFinder;
  }

  /**
   * Implements ViewBinding by returning the RelativeLayout passed to bind, which is also held in
   * rootContainer.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the layout is inflated detached, gets no layout params from a container,
   * and is then bound.
   */
  @NonNull
  public static ActivityCameraXSelfieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ActivityCameraXSelfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // while still returning the layout's own root. With true, the inflater would return parent,
    // and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_camera_x_selfie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraXSelfieBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // The labeled block gives an early exit: each break skips the constructor call and falls
    // through to the throw below, with id still holding the ID that failed. For example, if
    // btn_retry is absent, id equals R.id.btn_retry when control leaves the block.
    missingId: {
      id = R.id.btn_capture;
      // findChildViewById returns a generic type through an unchecked cast. A view of a different
      // class under this ID throws ClassCastException here instead of being reported as missing.
      ImageButton btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btn_holder;
      LinearLayout btnHolder = ViewBindings.findChildViewById(rootView, id);
      if (btnHolder == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.cardview_border;
      KLPLivenessProgressView cardviewBorder = ViewBindings.findChildViewById(rootView, id);
      if (cardviewBorder == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.holder_auto_capture;
      LinearLayout holderAutoCapture = ViewBindings.findChildViewById(rootView, id);
      if (holderAutoCapture == null) {
        break missingId;
      }

      id = R.id.holder_capture;
      LinearLayout holderCapture = ViewBindings.findChildViewById(rootView, id);
      if (holderCapture == null) {
        break missingId;
      }

      id = R.id.holder_error;
      LinearLayout holderError = ViewBindings.findChildViewById(rootView, id);
      if (holderError == null) {
        break missingId;
      }

      id = R.id.holder_guide;
      LinearLayout holderGuide = ViewBindings.findChildViewById(rootView, id);
      if (holderGuide == null) {
        break missingId;
      }

      id = R.id.holder_iv_error;
      LinearLayout holderIvError = ViewBindings.findChildViewById(rootView, id);
      if (holderIvError == null) {
        break missingId;
      }

      id = R.id.iv_error;
      KLPGifImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_face_mask;
      ImageView ivFaceMask = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceMask == null) {
        break missingId;
      }

      id = R.id.iv_preview_image;
      ImageView ivPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImage == null) {
        break missingId;
      }

      id = R.id.previewCard;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      // Reuses the root instead of a lookup, so this step never breaks out of the block.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.toggle_auto_capture;
      ImageView toggleAutoCapture = ViewBindings.findChildViewById(rootView, id);
      if (toggleAutoCapture == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only after the include's view is found, so the nested bind always receives a
      // non-null view. Any check on the toolbar's own children happens inside
      // CustomToolbarBinding.bind, not in this method's labeled block.
      CustomToolbarBinding binding_toolbar = CustomToolbarBinding.bind(toolbar);

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tv_instruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tv_liveness_suggestion;
      TextView tvLivenessSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvLivenessSuggestion == null) {
        break missingId;
      }

      id = R.id.tv_time_remaining_message;
      TextView tvTimeRemainingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRemainingMessage == null) {
        break missingId;
      }

      id = R.id.tv_time_remaining_number;
      TextView tvTimeRemainingNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRemainingNumber == null) {
        break missingId;
      }

      id = R.id.tv_you_are_struggling;
      TextView tvYouAreStruggling = ViewBindings.findChildViewById(rootView, id);
      if (tvYouAreStruggling == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      FrameLayout viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. Many arguments share a type, such as the
      // seven TextViews, so a swapped pair would still compile. The order must follow the
      // constructor's parameter list exactly.
      return new ActivityCameraXSelfieBinding((RelativeLayout) rootView, btnCapture, btnHolder,
          btnNext, btnRetry, cardviewBorder, fragmentContainer, holderAutoCapture, holderCapture,
          holderError, holderGuide, holderIvError, ivError, ivFaceMask, ivPreviewImage, previewCard,
          rootContainer, toggleAutoCapture, binding_toolbar, tvError, tvGuide, tvInstruction,
          tvLivenessSuggestion, tvTimeRemainingMessage, tvTimeRemainingNumber, tvYouAreStruggling,
          viewFinder);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time exposes a mismatch between the layout and its IDs before any field is
    // used, instead of later as a null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
