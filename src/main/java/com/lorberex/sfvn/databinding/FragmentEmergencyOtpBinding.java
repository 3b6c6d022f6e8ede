/*
 * Holds typed references to the views of the fragment_emergency_otp layout, whose root is a
 * ScrollView, so fragment code can reach the PIN entry, the resend controls and the text views
 * without repeated lookups. Both inflate overloads create the view tree and pass it to bind. bind
 * finds each required child by id and either builds the binding or throws on the first one that is
 * absent. All fields are final and set once in the private constructor, so a binding always
 * matches the tree it was built from.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsanex.sfvnlibrary.view.PinEntryView2;
import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentEmergencyOtpBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it receives to ScrollView, so
   * any other root type fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout linearResend;

  @NonNull
  public final PinEntryView2 pevOtp;

  @NonNull
  public final TextView rlResendOther;

  @NonNull
  public final TextView rlResendSms;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtResendTimer;

  private FragmentEmergencyOtpBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout linearResend, @NonNull PinEntryView2 pevOtp,
      @NonNull TextView rlResendOther, @NonNull TextView rlResendSms,
      @NonNull TextView tvUserAgreement, @NonNull TextView txtInfo,
      @NonNull TextView txtResendTimer) {
    this.rootView = rootView;
    this.linearResend = linearResend;
    this.pevOtp = pevOtp;
    this.rlResendOther = rlResendOther;
    this.rlResendSms = rlResendSms;
    this.tvUserAgreement = tvUserAgreement;
    this.txtInfo = txtInfo;
    this.txtResendTimer = txtResendTimer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmergencyOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmergencyOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout
    // root rather than the parent, while the parent still supplies layout params; the add, if any,
    // happens in the next step.
    View root = inflater.inflate(R.layout.fragment_emergency_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmergencyOtpBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this labelled block leaves id
    // on the first view not found; lookups run in field order and stop at the first miss.
    missingId: {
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

      id = R.id.rl_resend_other;
      TextView rlResendOther = ViewBindings.findChildViewById(rootView, id);
      if (rlResendOther == null) {
        break missingId;
      }

      id = R.id.rl_resend_sms;
      TextView rlResendSms = ViewBindings.findChildViewById(rootView, id);
      if (rlResendSms == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txt_resend_timer;
      TextView txtResendTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtResendTimer == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, so every field passed here is non-null.
      return new FragmentEmergencyOtpBinding((ScrollView) rootView, linearResend, pevOtp,
          rlResendOther, rlResendSms, tvUserAgreement, txtInfo, txtResendTimer);
    }
    // Turns the numeric id into its resource name, for example com.lorberex.sfvn:id/pev_otp when
    // the PIN view is missing, so the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
