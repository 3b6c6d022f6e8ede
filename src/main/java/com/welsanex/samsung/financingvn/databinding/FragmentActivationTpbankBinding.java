/*
 * Gives typed access to the views of the fragment_activation_tpbank layout, including a CheckBox,
 * several LinearLayout rows and a ConstraintLayout block, through final fields. inflate inflates
 * the layout, optionally adds the root to a parent, and passes the root to bind. bind looks up
 * twenty-three children by id in declaration order and stops at the first one that is missing,
 * throwing with that id's resource name. Only after every lookup succeeds does it call the private
 * constructor. As a result, an instance never exists with a null field, and the root LinearLayout
 * is exposed both through getRoot and as linearMain.
 */
package com.welsanex.samsung.financingvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsanex.samsung.financingvn.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Immutable holder. All fields are final and set once by the private constructor, which bind
 * reaches only after a complete set of lookups.
 */
public final class FragmentActivationTpbankBinding implements ViewBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnValidatePassword;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ImageView icInfoOtpBox;

  @NonNull
  public final ImageView icSetPin;

  @NonNull
  public final ImageView imgPinDob;

  @NonNull
  public final ImageView imgPinRepeating;

  @NonNull
  public final ImageView imgPinSame;

  @NonNull
  public final ImageView imgPinSequence;

  @NonNull
  public final TextView lblResendTo;

  @NonNull
  public final LinearLayout linDescPin1;

  @NonNull
  public final LinearLayout linDescPin2;

  @NonNull
  public final LinearLayout linDescPin3;

  @NonNull
  public final LinearLayout linDescPin4;

  @NonNull
  public final LinearLayout linOtpBox;

  @NonNull
  public final ConstraintLayout linSetPin;

  @NonNull
  public final LinearLayout linearMain;

  @NonNull
  public final TextInputLayout linearPin;

  @NonNull
  public final TextInputLayout linearPin2;

  @NonNull
  public final TextView tvSetPinDesc;

  @NonNull
  public final TextView tvTitleMain;

  @NonNull
  public final TextView txtAgreement;

  @NonNull
  public final TextInputEditText txtPin;

  @NonNull
  public final TextInputEditText txtPin2;

  /**
   * Assigns the checked views without validating them. Any new field must be added here, in the
   * bind lookup sequence, and in the constructor call at the end of bind, or the classes will not
   * line up.
   */
  private FragmentActivationTpbankBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull Button btnValidatePassword, @NonNull CheckBox cbAgreement,
      @NonNull ImageView icInfoOtpBox, @NonNull ImageView icSetPin, @NonNull ImageView imgPinDob,
      @NonNull ImageView imgPinRepeating, @NonNull ImageView imgPinSame,
      @NonNull ImageView imgPinSequence, @NonNull TextView lblResendTo,
      @NonNull LinearLayout linDescPin1, @NonNull LinearLayout linDescPin2,
      @NonNull LinearLayout linDescPin3, @NonNull LinearLayout linDescPin4,
      @NonNull LinearLayout linOtpBox, @NonNull ConstraintLayout linSetPin,
      @NonNull LinearLayout linearMain, @NonNull TextInputLayout linearPin,
      @NonNull TextInputLayout linearPin2, @NonNull TextView tvSetPinDesc,
      @NonNull TextView tvTitleMain, @NonNull TextView txtAgreement, @NonNull TextInputEditText txtPin,
      @NonNull TextInputEditText txtPin2) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.btnValidatePassword = btnValidatePassword;
    this.cbAgreement = cbAgreement;
    this.icInfoOtpBox = icInfoOtpBox;
    this.icSetPin = icSetPin;
    this.imgPinDob = imgPinDob;
    this.imgPinRepeating = imgPinRepeating;
    this.imgPinSame = imgPinSame;
    this.imgPinSequence = imgPinSequence;
    this.lblResendTo = lblResendTo;
    this.linDescPin1 = linDescPin1;
    this.linDescPin2 = linDescPin2;
    this.linDescPin3 = linDescPin3;
    this.linDescPin4 = linDescPin4;
    this.linOtpBox = linOtpBox;
    this.linSetPin = linSetPin;
    this.linearMain = linearMain;
    this.linearPin = linearPin;
    this.linearPin2 = linearPin2;
    this.tvSetPinDesc = tvSetPinDesc;
    this.tvTitleMain = tvTitleMain;
    this.txtAgreement = txtAgreement;
    this.txtPin = txtPin;
    this.txtPin2 = txtPin2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The same instance as linearMain. bind casts the root once for each parameter.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public static FragmentActivationTpbankBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationTpbankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, and attach is always false. The
    // explicit addView then attaches the root, so the value passed to bind is the layout root, not
    // the parent. Passing attachToParent true with a null parent fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_activation_tpbank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationTpbankBinding bind(@NonNull View rootView) {
    // Records the id currently being looked up. The failure path reads it after the break, so it
    // must be assigned before each lookup, not after.
    int id;
    // Labeled block that acts as a single failure exit. Any null lookup breaks out to the throw,
    // and success leaves through the return inside the block.
    missingId: {
      id = R.id.btn_submit;
      // findChildViewById returns null when no view under rootView has the id. The declared
      // variable type also fixes the expected class, so a view with the id but a different class
      // fails with ClassCastException at this assignment, not with the missing-view message.
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_validate_password;
      Button btnValidatePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnValidatePassword == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      // The agreement control is bound as a CheckBox. The layout view with this id must be a
      // CheckBox or a subclass of it.
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.ic_info_otp_box;
      ImageView icInfoOtpBox = ViewBindings.findChildViewById(rootView, id);
      if (icInfoOtpBox == null) {
        break missingId;
      }

      id = R.id.ic_set_pin;
      ImageView icSetPin = ViewBindings.findChildViewById(rootView, id);
      if (icSetPin == null) {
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

      id = R.id.lbl_resend_to;
      TextView lblResendTo = ViewBindings.findChildViewById(rootView, id);
      if (lblResendTo == null) {
        break missingId;
      }

      id = R.id.lin_desc_pin1;
      // The four lin_desc_pin rows are looked up separately and in numeric order. If several are
      // missing, the error names the lowest-numbered one.
      LinearLayout linDescPin1 = ViewBindings.findChildViewById(rootView, id);
      if (linDescPin1 == null) {
        break missingId;
      }

      id = R.id.lin_desc_pin2;
      LinearLayout linDescPin2 = ViewBindings.findChildViewById(rootView, id);
      if (linDescPin2 == null) {
        break missingId;
      }

      id = R.id.lin_desc_pin3;
      LinearLayout linDescPin3 = ViewBindings.findChildViewById(rootView, id);
      if (linDescPin3 == null) {
        break missingId;
      }

      id = R.id.lin_desc_pin4;
      LinearLayout linDescPin4 = ViewBindings.findChildViewById(rootView, id);
      if (linDescPin4 == null) {
        break missingId;
      }

      id = R.id.lin_otp_box;
      LinearLayout linOtpBox = ViewBindings.findChildViewById(rootView, id);
      if (linOtpBox == null) {
        break missingId;
      }

      id = R.id.lin_set_pin;
      // This child is typed as ConstraintLayout, so changing the layout container for lin_set_pin
      // requires changing this field's type as well.
      ConstraintLayout linSetPin = ViewBindings.findChildViewById(rootView, id);
      if (linSetPin == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A layout whose root is not a LinearLayout throws
      // ClassCastException here, after the earlier lookups have already passed.
      LinearLayout linearMain = (LinearLayout) rootView;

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

      id = R.id.tv_set_pin_desc;
      TextView tvSetPinDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPinDesc == null) {
        break missingId;
      }

      id = R.id.tv_title_main;
      TextView tvTitleMain = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMain == null) {
        break missingId;
      }

      id = R.id.txt_agreement;
      TextView txtAgreement = ViewBindings.findChildViewById(rootView, id);
      if (txtAgreement == null) {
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

      // Reached only when all twenty-three child lookups returned views. The cast root is supplied
      // both as rootView and as linearMain.
      return new FragmentActivationTpbankBinding((LinearLayout) rootView, btnSubmit,
          btnValidatePassword, cbAgreement, icInfoOtpBox, icSetPin, imgPinDob, imgPinRepeating,
          imgPinSame, imgPinSequence, lblResendTo, linDescPin1, linDescPin2, linDescPin3,
          linDescPin4, linOtpBox, linSetPin, linearMain, linearPin, linearPin2, tvSetPinDesc,
          tvTitleMain, txtAgreement, txtPin, txtPin2);
    }
    // getResourceName converts the numeric id into a readable resource name for the exception
    // text. For example, a missing txt_pin2 gives a message ending in that name rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
