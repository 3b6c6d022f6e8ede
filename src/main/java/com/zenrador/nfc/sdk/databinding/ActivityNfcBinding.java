/*
 * Maps the activity_nfc_step layout onto typed fields so callers reach its RelativeLayout root and
 * twelve child views without doing their own lookups. Both inflate overloads end in bind. The
 * one-argument form inflates with no parent, and the three-argument form inflates against the
 * given parent and attaches the root only when asked. bind resolves each child by ID in a fixed
 * order, then casts the root and hands everything to the private constructor, so an instance can
 * only come from bind.
 */
package com.zenrador.nfc.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.welsanex.samsung.financingvn.R;


import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_nfc_step layout. Every public field is non-null once bind
 * returns, because bind throws rather than build a partial binding.
 */
public final class ActivityNfcBinding implements ViewBinding {
  /**
   * getRoot returns this view, which is the same object passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnStartNfc;

  @NonNull
  public final ImageView icCloseNfc;

  @NonNull
  public final ImageView imgCheckNfc;

  @NonNull
  public final EditText inputPassportNumber;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ScrollView mainLayout;

  @NonNull
  public final TextView nfcDes;

  @NonNull
  public final ConstraintLayout notificationNfc;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvCheckNfc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that bind is the only caller; the constructor only stores references and checks
   * nothing, so the non-null guarantee rests entirely on bind.
   */
  private ActivityNfcBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnStartNfc,
      @NonNull ImageView icCloseNfc, @NonNull ImageView imgCheckNfc,
      @NonNull EditText inputPassportNumber, @NonNull RelativeLayout loadingLayout,
      @NonNull ImageView logo, @NonNull ScrollView mainLayout, @NonNull TextView nfcDes,
      @NonNull ConstraintLayout notificationNfc, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvCheckNfc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStartNfc = btnStartNfc;
    this.icCloseNfc = icCloseNfc;
    this.imgCheckNfc = imgCheckNfc;
    this.inputPassportNumber = inputPassportNumber;
    this.loadingLayout = loadingLayout;
    this.logo = logo;
    this.mainLayout = mainLayout;
    this.nfcDes = nfcDes;
    this.notificationNfc = notificationNfc;
    this.pbLoading = pbLoading;
    this.tvCheckNfc = tvCheckNfc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached until the
   * caller adds getRoot somewhere.
   */
  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView below lets a non-null parent supply layout params while
    // bind still receives the inflated root rather than the parent. If attachToParent is true,
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_nfc_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its ID for the error below.
    int id;
    // Lookups run in the listed order and stop at the first null, so when several views are
    // missing only the first is reported. For example, if btnStartNfc is found but ic_close_nfc is
    // not, id holds R.id.ic_close_nfc at the break and the message names that resource.
    missingId: {
      id = R.id.btnStartNfc;
      TextView btnStartNfc = ViewBindings.findChildViewById(rootView, id);
      if (btnStartNfc == null) {
        break missingId;
      }

      id = R.id.ic_close_nfc;
      ImageView icCloseNfc = ViewBindings.findChildViewById(rootView, id);
      if (icCloseNfc == null) {
        break missingId;
      }

      id = R.id.img_check_nfc;
      ImageView imgCheckNfc = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckNfc == null) {
        break missingId;
      }

      id = R.id.input_passport_number;
      EditText inputPassportNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputPassportNumber == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ScrollView mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nfc_des;
      TextView nfcDes = ViewBindings.findChildViewById(rootView, id);
      if (nfcDes == null) {
        break missingId;
      }

      id = R.id.notification_nfc;
      ConstraintLayout notificationNfc = ViewBindings.findChildViewById(rootView, id);
      if (notificationNfc == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_check_nfc;
      TextView tvCheckNfc = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckNfc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The view passed to bind must itself be a
      // RelativeLayout, or this cast throws ClassCastException.
      return new ActivityNfcBinding((RelativeLayout) rootView, btnStartNfc, icCloseNfc, imgCheckNfc,
          inputPassportNumber, loadingLayout, logo, mainLayout, nfcDes, notificationNfc, pbLoading,
          tvCheckNfc, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
