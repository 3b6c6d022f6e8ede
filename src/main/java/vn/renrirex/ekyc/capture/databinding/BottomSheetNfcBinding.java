/*
 * Gives typed access to R.layout.bottom_sheet_nfc, whose root is a ConstraintLayout. bind looks up
 * six children by ID in a fixed order and uses the root itself as clRootContainer. The first
 * absent ID stops the lookups and is reported in a NullPointerException. Both inflate overloads
 * inflate the layout and hand its root to bind, and getRoot returns that same root.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.droidsonroids.gif.GifImageView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;

public final class BottomSheetNfcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * Points to the root rather than a child; bind sets it from the cast root view.
   */
  @NonNull
  public final ConstraintLayout clRootContainer;

  @NonNull
  public final ImageView icClose;

  /**
   * Typed with the GifImageView class from pl.droidsonroids.gif; the binding only holds the
   * reference.
   */
  @NonNull
  public final GifImageView ivGif;

  /**
   * A nested ConstraintLayout found by the main_bottom_layout ID, separate from the root held in
   * clRootContainer.
   */
  @NonNull
  public final ConstraintLayout mainBottomLayout;

  @NonNull
  public final TextView textDes;

  @NonNull
  public final TextView textStatus;

  private BottomSheetNfcBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull ConstraintLayout clRootContainer, @NonNull ImageView icClose,
      @NonNull GifImageView ivGif, @NonNull ConstraintLayout mainBottomLayout,
      @NonNull TextView textDes, @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.clRootContainer = clRootContainer;
    this.icClose = icClose;
    this.ivGif = ivGif;
    this.mainBottomLayout = mainBottomLayout;
    this.textDes = textDes;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root. parent, if given, only
    // supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.bottom_sheet_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNfcBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Cast rather than found, so this step cannot break out. A root of another class throws
      // ClassCastException.
      ConstraintLayout clRootContainer = (ConstraintLayout) rootView;

      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      // The unchecked generic lookup means that a view under iv_gif which is not a GifImageView
      // throws ClassCastException here.
      GifImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.main_bottom_layout;
      ConstraintLayout mainBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomLayout == null) {
        break missingId;
      }

      id = R.id.text_des;
      TextView textDes = ViewBindings.findChildViewById(rootView, id);
      if (textDes == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // textDes and textStatus are both TextView, and two arguments are ConstraintLayout. Their
      // order here must match the constructor, or the fields would be swapped with no error.
      return new BottomSheetNfcBinding((ConstraintLayout) rootView, btnCancel, clRootContainer,
          icClose, ivGif, mainBottomLayout, textDes, textStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
