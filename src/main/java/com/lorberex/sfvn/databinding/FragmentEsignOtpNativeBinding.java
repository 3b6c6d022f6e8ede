/*
 * Holds typed references to the thirteen views of the fragment_esign_otp_native layout, rooted in
 * a ConstraintLayout, including a PIN entry, a logo, resend controls and several text labels. Both
 * inflate overloads build the tree and delegate to bind. bind looks up every child by id in a
 * fixed order and either returns a fully populated binding or throws naming the first id it could
 * not find. The private constructor only stores what bind found, so no binding can exist with a
 * missing view.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welsanex.sfvnlibrary.view.ImageViewStorage;
import com.welsanex.sfvnlibrary.view.PinEntryView2;
import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentEsignOtpNativeBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot; bind casts its argument to ConstraintLayout,
   * so the view passed there must be the layout root itself, not a child or another container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View because only its presence and position are bound here; any view class
   * with this id satisfies the lookup.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageViewStorage ivLogo;

  @NonNull
  public final LinearLayout linearResend;

  @NonNull
  public final PinEntryView2 pevOtp;

  @NonNull
  public final TextView rlResendOtp;

  @NonNull
  public final TextView txtAgreement;

  @NonNull
  public final TextView txtDidntReceiveOtp;

  @NonNull
  public final TextView txtInfo1;

  @NonNull
  public final TextView txtInfo2;

  @NonNull
  public final TextView txtPoweredBy;

  @NonNull
  public final TextView txtPoweredByWith;

  @NonNull
  public final TextView txtResendTimer;

  private FragmentEsignOtpNativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull ImageViewStorage ivLogo,
      @NonNull LinearLayout linearResend, @NonNull PinEntryView2 pevOtp,
      @NonNull TextView rlResendOtp, @NonNull TextView txtAgreement,
      @NonNull TextView txtDidntReceiveOtp, @NonNull TextView txtInfo1, @NonNull TextView txtInfo2,
      @NonNull TextView txtPoweredBy, @NonNull TextView txtPoweredByWith,
      @NonNull TextView txtResendTimer) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.ivLogo = ivLogo;
    this.linearResend = linearResend;
    this.pevOtp = pevOtp;
    this.rlResendOtp = rlResendOtp;
    this.txtAgreement = txtAgreement;
    this.txtDidntReceiveOtp = txtDidntReceiveOtp;
    this.txtInfo1 = txtInfo1;
    this.txtInfo2 = txtInfo2;
    this.txtPoweredBy = txtPoweredBy;
    this.txtPoweredByWith = txtPoweredByWith;
    this.txtResendTimer = txtResendTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEsignOtpNativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's XML layout params are not
    // resolved against any container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEsignOtpNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root that bind expects;
    // when attachToParent is true the parent only gets the view in the next step.
    View root = inflater.inflate(R.layout.fragment_esign_otp_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEsignOtpNativeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so when a lookup returns null the break leaves id holding
    // that view's id; for example, if txt_info1 is absent, the five earlier lookups have passed
    // and id equals R.id.txt_info1.
    missingId: {
      // anchorView is checked first, so a layout missing several views reports this one before any
      // later id.
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageViewStorage ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.linear_resend;
      LinearLayout linearResend = ViewBindings.findChildViewById(rootView, id);
      if (linearResend == null) {
        break missingId;
      }

      id = R.id.pev_otp;
      PinEntryView2 pevOtp = ViewBindings.findChildViewById(rootView, id);
      if (pevOtp == null) {
        break missingId;
      }

      id = R.id.rl_resend_otp;
      TextView rlResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (rlResendOtp == null) {
        break missingId;
      }

      id = R.id.txt_agreement;
      TextView txtAgreement = ViewBindings.findChildViewById(rootView, id);
      if (txtAgreement == null) {
        break missingId;
      }

      id = R.id.txt_didnt_receive_otp;
      TextView txtDidntReceiveOtp = ViewBindings.findChildViewById(rootView, id);
      if (txtDidntReceiveOtp == null) {
        break missingId;
      }

      id = R.id.txt_info1;
      TextView txtInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo1 == null) {
        break missingId;
      }

      id = R.id.txt_info2;
      TextView txtInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo2 == null) {
        break missingId;
      }

      id = R.id.txt_powered_by;
      TextView txtPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (txtPoweredBy == null) {
        break missingId;
      }

      id = R.id.txt_powered_by_with;
      TextView txtPoweredByWith = ViewBindings.findChildViewById(rootView, id);
      if (txtPoweredByWith == null) {
        break missingId;
      }

      id = R.id.txt_resend_timer;
      TextView txtResendTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtResendTimer == null) {
        break missingId;
      }

      // Every local here passed its null check, which keeps the @NonNull promise on the public
      // fields; the cast is the only step that can still fail, when the root is not a
      // ConstraintLayout.
      return new FragmentEsignOtpNativeBinding((ConstraintLayout) rootView, anchorView, ivLogo,
          linearResend, pevOtp, rlResendOtp, txtAgreement, txtDidntReceiveOtp, txtInfo1, txtInfo2,
          txtPoweredBy, txtPoweredByWith, txtResendTimer);
    }
    // getResourceName yields the full package:id/name form, which is appended to the fixed message
    // so the thrown NullPointerException identifies the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
