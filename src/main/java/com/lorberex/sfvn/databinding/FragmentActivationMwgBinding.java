/*
 * Binds the views of the fragment_activation_mwg layout to typed fields: the submit button, the
 * agreement checkbox, the two PIN inputs with their TextInputLayouts, and the PIN hint rows. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up each required child by
 * id and either returns a filled binding or throws for the first child it cannot find. The root
 * LinearLayout is held twice, once as the value of getRoot and once as the public linearMain
 * field.
 */
package com.lorberex.sfvn.databinding;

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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Every field is final and set once, so a binding holds the views found at bind time.
 */
public final class FragmentActivationMwgBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as linearMain, so both name the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CheckBox cbAgreement;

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
  public final LinearLayout linDescPin1;

  @NonNull
  public final LinearLayout linDescPin2;

  @NonNull
  public final LinearLayout linDescPin3;

  @NonNull
  public final LinearLayout linDescPin4;

  @NonNull
  public final ConstraintLayout linSetPin;

  /**
   * Not looked up by id: bind assigns the root view itself here.
   */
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
   * Stores the views that bind has already found and checks none of them again.
   */
  private FragmentActivationMwgBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSubmit, @NonNull CheckBox cbAgreement, @NonNull ImageView icSetPin,
      @NonNull ImageView imgPinDob, @NonNull ImageView imgPinRepeating,
      @NonNull ImageView imgPinSame, @NonNull ImageView imgPinSequence,
      @NonNull LinearLayout linDescPin1, @NonNull LinearLayout linDescPin2,
      @NonNull LinearLayout linDescPin3, @NonNull LinearLayout linDescPin4,
      @NonNull ConstraintLayout linSetPin, @NonNull LinearLayout linearMain,
      @NonNull TextInputLayout linearPin, @NonNull TextInputLayout linearPin2,
      @NonNull TextView tvSetPinDesc, @NonNull TextView tvTitleMain,
      @NonNull TextView txtAgreement, @NonNull TextInputEditText txtPin,
      @NonNull TextInputEditText txtPin2) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cbAgreement = cbAgreement;
    this.icSetPin = icSetPin;
    this.imgPinDob = imgPinDob;
    this.imgPinRepeating = imgPinRepeating;
    this.imgPinSame = imgPinSame;
    this.imgPinSequence = imgPinSequence;
    this.linDescPin1 = linDescPin1;
    this.linDescPin2 = linDescPin2;
    this.linDescPin3 = linDescPin3;
    this.linDescPin4 = linDescPin4;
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
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentActivationMwgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView after inflation.
   */
  @NonNull
  public static FragmentActivationMwgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies layout parameters, and the
    // returned view stays the layout root rather than the parent. bind needs that root to cast it
    // to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_activation_mwg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in a fixed order and only the first missing one is reported. For example,
   * if both cb_agreement and txt_pin are absent, the cb_agreement lookup breaks out first and the
   * exception names that id.
   */
  @NonNull
  public static FragmentActivationMwgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The success path returns inside this block, so control reaches the code after it only
    // through a break, with id still set to the failed lookup.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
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

      id = R.id.lin_desc_pin1;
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

      id = R.id.lin_set_pin;
      ConstraintLayout linSetPin = ViewBindings.findChildViewById(rootView, id);
      if (linSetPin == null) {
        break missingId;
      }

      // The root is taken as linearMain without a lookup; a root that is not a LinearLayout fails
      // here with ClassCastException instead of the missing-view error.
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

      // Reached only after all nineteen lookups returned views; the root is passed twice, cast
      // once as rootView and once as linearMain.
      return new FragmentActivationMwgBinding((LinearLayout) rootView, btnSubmit, cbAgreement,
          icSetPin, imgPinDob, imgPinRepeating, imgPinSame, imgPinSequence, linDescPin1,
          linDescPin2, linDescPin3, linDescPin4, linSetPin, linearMain, linearPin, linearPin2,
          tvSetPinDesc, tvTitleMain, txtAgreement, txtPin, txtPin2);
    }
    // The id always comes from R.id, so the name resolves, for example
    // "com.lorberex.sfvn:id/btn_submit".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means an incomplete layout is reported when bind runs, not later when a field
    // is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
