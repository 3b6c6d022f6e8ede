/*
 * Gives typed access to the views of R.layout.activity_nfc, whose root is a LinearLayoutCompat.
 * Both inflate overloads end in bind. bind looks up seven children by ID in a fixed order, takes
 * the root itself as main, and calls the private constructor only when every lookup succeeds.
 * Otherwise it throws a NullPointerException carrying the resource name of the first ID it did not
 * find.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;

public final class ActivityNfcBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AppCompatButton btnStartVerifying;

  @NonNull
  public final FrameLayout flNfcCardContainer;

  @NonNull
  public final AppCompatImageView ivTapHand;

  /**
   * Refers to the root view, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat main;

  @NonNull
  public final AppCompatTextView tvInstructionsTitle;

  @NonNull
  public final AppCompatTextView tvNfcLocation;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityNfcBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull AppCompatButton btnStartVerifying,
      @NonNull FrameLayout flNfcCardContainer, @NonNull AppCompatImageView ivTapHand,
      @NonNull LinearLayoutCompat main, @NonNull AppCompatTextView tvInstructionsTitle,
      @NonNull AppCompatTextView tvNfcLocation, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStartVerifying = btnStartVerifying;
    this.flNfcCardContainer = flNfcCardContainer;
    this.ivTapHand = ivTapHand;
    this.main = main;
    this.tvInstructionsTitle = tvInstructionsTitle;
    this.tvNfcLocation = tvNfcLocation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by hand below, so bind receives the layout
    // root rather than parent. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Each break leaves this block with id set to the failing ID and skips the return, so the code
    // after the block runs only on failure.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_start_verifying;
      // Each lookup's generic result is cast to the declared type without a check. A view of
      // another class under the ID throws ClassCastException instead of the missing-view error.
      AppCompatButton btnStartVerifying = ViewBindings.findChildViewById(rootView, id);
      if (btnStartVerifying == null) {
        break missingId;
      }

      id = R.id.fl_nfc_card_container;
      FrameLayout flNfcCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (flNfcCardContainer == null) {
        break missingId;
      }

      id = R.id.ivTapHand;
      AppCompatImageView ivTapHand = ViewBindings.findChildViewById(rootView, id);
      if (ivTapHand == null) {
        break missingId;
      }

      // No lookup here: the root is cast, so a root that is not a LinearLayoutCompat throws
      // ClassCastException rather than NullPointerException.
      LinearLayoutCompat main = (LinearLayoutCompat) rootView;

      id = R.id.tv_instructions_title;
      AppCompatTextView tvInstructionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionsTitle == null) {
        break missingId;
      }

      id = R.id.tvNfcLocation;
      AppCompatTextView tvNfcLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvNfcLocation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as main, so both fields point to the
      // same view.
      return new ActivityNfcBinding((LinearLayoutCompat) rootView, btnClose, btnStartVerifying,
          flNfcCardContainer, ivTapHand, main, tvInstructionsTitle, tvNfcLocation, tvTitle);
    }
    // getResourceName yields the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
