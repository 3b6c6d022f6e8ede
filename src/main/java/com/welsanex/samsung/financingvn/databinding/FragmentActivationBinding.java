/*
 * Gives typed access to the views of the fragment_activation layout through final fields, so
 * callers reach each view without repeated lookups. A caller gets an instance from inflate, which
 * inflates the layout and hands its root to bind, or by calling bind directly on a root that is
 * already inflated. bind looks up each required child by id in a fixed order and throws on the
 * first one that is missing, so a constructed instance has every field non-null. The root must be
 * a LinearLayout, and the same object is returned by getRoot and stored as linearMain.
 */
package com.welsanex.samsung.financingvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsanex.samsung.financingvn.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Immutable holder: every field is assigned once in the private constructor, and only bind calls
 * that constructor, after all lookups have succeeded.
 */
public final class FragmentActivationBinding implements ViewBinding {
  @NonNull
  public final TextView btnResend;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnValidatePassword;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final ImageView imgPinDob;

  @NonNull
  public final ImageView imgPinRepeating;

  @NonNull
  public final ImageView imgPinSame;

  @NonNull
  public final ImageView imgPinSequence;

  @NonNull
  public final TextView lblResend;

  @NonNull
  public final TextView lblResendTo;

  @NonNull
  public final LinearLayout linearMain;

  @NonNull
  public final TextInputLayout linearOtp;

  @NonNull
  public final TextInputLayout linearPin;

  @NonNull
  public final TextInputLayout linearPin2;

  @NonNull
  public final TextView txtAgreement;

  @NonNull
  public final TextInputEditText txtOtp;

  @NonNull
  public final TextInputEditText txtPin;

  @NonNull
  public final TextInputEditText txtPin2;

  private FragmentActivationBinding(@NonNull LinearLayout rootView, @NonNull TextView btnResend,
      @NonNull Button btnSubmit, @NonNull Button btnValidatePassword, @NonNull ImageView imgInfo,
      @NonNull ImageView imgPinDob, @NonNull ImageView imgPinRepeating,
      @NonNull ImageView imgPinSame, @NonNull ImageView imgPinSequence, @NonNull TextView lblResend,
      @NonNull TextView lblResendTo, @NonNull LinearLayout linearMain,
      @NonNull TextInputLayout linearOtp, @NonNull TextInputLayout linearPin,
      @NonNull TextInputLayout linearPin2, @NonNull TextView txtAgreement,
      @NonNull TextInputEditText txtOtp, @NonNull TextInputEditText txtPin,
      @NonNull TextInputEditText txtPin2) {
    this.rootView = rootView;
    this.btnResend = btnResend;
    this.btnSubmit = btnSubmit;
    this.btnValidatePassword = btnValidatePassword;
    this.imgInfo = imgInfo;
    this.imgPinDob = imgPinDob;
    this.imgPinRepeating = imgPinRepeating;
    this.imgPinSame = imgPinSame;
    this.imgPinSequence = imgPinSequence;
    this.lblResend = lblResend;
    this.lblResendTo = lblResendTo;
    this.linearMain = linearMain;
    this.linearOtp = linearOtp;
    this.linearPin = linearPin;
    this.linearPin2 = linearPin2;
    this.txtAgreement = txtAgreement;
    this.txtOtp = txtOtp;
    this.txtPin = txtPin;
    this.txtPin2 = txtPin2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the same object as linearMain, because bind passes the root cast to LinearLayout for
   * both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public static FragmentActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // always false. Attaching is done by addView just below, so bind receives the layout's own
    // root rather than the parent. If attachToParent is true, parent must not be null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup fails, the break leaves this value
    // unchanged, so the error message can name the missing view.
    int id;
    // Labeled block used as a forward jump: each failed lookup breaks out to the throw below, and
    // only a complete pass reaches the return.
    missingId: {
      id = R.id.btn_resend;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      // For example, if btn_resend is absent, id stays R.id.btn_resend and the exception names
      // that view.
      TextView btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_validate_password;
      Button btnValidatePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnValidatePassword == null) {
        break missingId;
      }

      id = R.id.img_info;
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.img_pin_dob;
      ImageView imgPinDob = ViewBindings.findChildViewById(rootView, id);
      if (imgPinDob == null) {
        break missingId;
      }

      id = R.id.img_pin_repeating;
      ImageView imgPinRepeating = ViewBindings.findChildViewById(rootView, id);
      if (imgPinRepeating == null) {
        break missingId;
      }

      id = R.id.img_pin_same;
      ImageView imgPinSame = ViewBindings.findChildViewById(rootView, id);
      if (imgPinSame == null) {
        break missingId;
      }

      id = R.id.img_pin_sequence;
      ImageView imgPinSequence = ViewBindings.findChildViewById(rootView, id);
      if (imgPinSequence == null) {
        break missingId;
      }

      id = R.id.lbl_resend;
      TextView lblResend = ViewBindings.findChildViewById(rootView, id);
      if (lblResend == null) {
        break missingId;
      }

      id = R.id.lbl_resend_to;
      TextView lblResendTo = ViewBindings.findChildViewById(rootView, id);
      if (lblResendTo == null) {
        break missingId;
      }

      // This is not a lookup: the root is cast directly. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      LinearLayout linearMain = (LinearLayout) rootView;

      id = R.id.linear_otp;
      TextInputLayout linearOtp = ViewBindings.findChildViewById(rootView, id);
      if (linearOtp == null) {
        break missingId;
      }

      id = R.id.linear_pin;
      TextInputLayout linearPin = ViewBindings.findChildViewById(rootView, id);
      if (linearPin == null) {
        break missingId;
      }

      id = R.id.linear_pin2;
      TextInputLayout linearPin2 = ViewBindings.findChildViewById(rootView, id);
      if (linearPin2 == null) {
        break missingId;
      }

      id = R.id.txt_agreement;
      TextView txtAgreement = ViewBindings.findChildViewById(rootView, id);
      if (txtAgreement == null) {
        break missingId;
      }

      id = R.id.txt_otp;
      TextInputEditText txtOtp = ViewBindings.findChildViewById(rootView, id);
      if (txtOtp == null) {
        break missingId;
      }

      id = R.id.txt_pin;
      TextInputEditText txtPin = ViewBindings.findChildViewById(rootView, id);
      if (txtPin == null) {
        break missingId;
      }

      id = R.id.txt_pin2;
      TextInputEditText txtPin2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPin2 == null) {
        break missingId;
      }

      // Reached only when all seventeen child lookups found views. The root is passed twice, as
      // rootView and as linearMain.
      return new FragmentActivationBinding((LinearLayout) rootView, btnResend, btnSubmit,
          btnValidatePassword, imgInfo, imgPinDob, imgPinRepeating, imgPinSame, imgPinSequence,
          lblResend, lblResendTo, linearMain, linearOtp, linearPin, linearPin2, txtAgreement,
          txtOtp, txtPin, txtPin2);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows the
    // layout's id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
