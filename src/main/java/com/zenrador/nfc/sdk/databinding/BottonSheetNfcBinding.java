/*
 * Binds the botton_sheet_nfc layout: a ConstraintLayout root and seven children. The children are
 * two GifImageView views from the pl.droidsonroids.gif library, a ProgressBar, a nested
 * ConstraintLayout and three TextViews. inflate builds the hierarchy and always hands it to bind,
 * which finds each child by ID in order and throws naming the first absent one, so a returned
 * binding has every field set.
 */
package com.zenrador.nfc.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.welsanex.samsung.financingvn.R;


import pl.droidsonroids.gif.GifImageView;

import androidx.viewbinding.ViewBindings;

public final class BottonSheetNfcBinding implements ViewBinding {
  /**
   * getRoot returns this; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final GifImageView gifImageView;

  @NonNull
  public final ConstraintLayout mainBottomLayout;

  @NonNull
  public final ProgressBar nfcLoading;

  @NonNull
  public final GifImageView nfcSuccess;

  @NonNull
  public final TextView textDes;

  @NonNull
  public final TextView textView;

  /**
   * gifImageView and nfcSuccess share the GifImageView type, and three parameters are TextView.
   * The argument order in bind must track this list, or fields would be silently swapped.
   */
  private BottonSheetNfcBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull GifImageView gifImageView, @NonNull ConstraintLayout mainBottomLayout,
      @NonNull ProgressBar nfcLoading, @NonNull GifImageView nfcSuccess,
      @NonNull TextView textDes, @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.gifImageView = gifImageView;
    this.mainBottomLayout = mainBottomLayout;
    this.nfcLoading = nfcLoading;
    this.nfcSuccess = nfcSuccess;
    this.textDes = textDes;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottonSheetNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottonSheetNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params, and attachment happens through addView so that bind
    // gets the sheet's own root. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.botton_sheet_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottonSheetNfcBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its ID for the error below.
    int id;
    // Checks run from btnCancel first to textView last, and the break leaves id at the first null
    // lookup. For example, with btnCancel and gifImageView found but main_bottom_layout absent,
    // the error names main_bottom_layout.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.gifImageView;
      GifImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.main_bottom_layout;
      ConstraintLayout mainBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomLayout == null) {
        break missingId;
      }

      id = R.id.nfc_loading;
      ProgressBar nfcLoading = ViewBindings.findChildViewById(rootView, id);
      if (nfcLoading == null) {
        break missingId;
      }

      id = R.id.nfc_success;
      GifImageView nfcSuccess = ViewBindings.findChildViewById(rootView, id);
      if (nfcSuccess == null) {
        break missingId;
      }

      id = R.id.text_des;
      TextView textDes = ViewBindings.findChildViewById(rootView, id);
      if (textDes == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. Casting the root throws
      // ClassCastException if the view given is not a ConstraintLayout.
      return new BottonSheetNfcBinding((ConstraintLayout) rootView, btnCancel, gifImageView,
          mainBottomLayout, nfcLoading, nfcSuccess, textDes, textView);
    }
    // getResourceName expands the failing int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
