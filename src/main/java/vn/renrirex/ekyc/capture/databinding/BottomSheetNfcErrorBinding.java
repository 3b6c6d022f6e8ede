/*
 * Binds the bottom_sheet_nfc_error layout to typed fields. Each inflate overload builds the view
 * tree and passes its root to bind, which looks up every required child by id and returns an
 * instance holding them all. The constructor is private, so every instance comes from bind and has
 * all nine public views non-null. A missing child makes bind throw a NullPointerException naming
 * that id, and a root that is not a ConstraintLayout fails the cast.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.droidsonroids.gif.GifImageView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;

public final class BottomSheetNfcErrorBinding implements ViewBinding {
  /**
   * This is the same object as clRootContainer, because bind passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ConstraintLayout clRootContainer;

  @NonNull
  public final LinearLayout holderButton;

  @NonNull
  public final GifImageView ivGif;

  @NonNull
  public final ConstraintLayout mainBottomLayout;

  @NonNull
  public final TextView textDes;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetNfcErrorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnRetry, @NonNull ConstraintLayout clRootContainer,
      @NonNull LinearLayout holderButton, @NonNull GifImageView ivGif,
      @NonNull ConstraintLayout mainBottomLayout, @NonNull TextView textDes,
      @NonNull TextView textStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRetry = btnRetry;
    this.clRootContainer = clRootContainer;
    this.holderButton = holderButton;
    this.ivGif = ivGif;
    this.mainBottomLayout = mainBottomLayout;
    this.textDes = textDes;
    this.textStatus = textStatus;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the top of the inflated tree, which is the view a caller places on screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNfcErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNfcErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout's own root and not the
    // parent, which is what bind needs. parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_nfc_error, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNfcErrorBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id whose lookup came back null.
    int id;
    // Each break jumps past the return to the throw below, so reaching the return means every
    // lookup succeeded.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // The root itself serves as clRootContainer, so it is not searched for. The cast throws
      // ClassCastException if the layout root is another type.
      ConstraintLayout clRootContainer = (ConstraintLayout) rootView;

      id = R.id.holder_button;
      LinearLayout holderButton = ViewBindings.findChildViewById(rootView, id);
      if (holderButton == null) {
        break missingId;
      }

      id = R.id.iv_gif;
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSheetNfcErrorBinding((ConstraintLayout) rootView, btnCancel, btnRetry,
          clRootContainer, holderButton, ivGif, mainBottomLayout, textDes, textStatus, tvTitle);
    }
    // Example: if btn_cancel is found but btn_retry is not, id is R.id.btn_retry. The message then
    // ends with that id's full resource name in package:id/btn_retry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
