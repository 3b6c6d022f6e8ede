/*
 * Holds typed references to the dialog layout's root LinearLayout and its submit button. inflate
 * builds the view tree without attaching it, adds it to parent only when attachToParent is set,
 * and then goes through bind. bind looks up each child by id and casts the root.
 */
package com.welsanex.samsung.financingvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;

import com.welsanex.samsung.financingvn.R;

/**
 * View binding of R.layout.dialog_forgot_pin (the older copy's dialog); bind
 * throws if a view is missing.
 */
public final class DialogForgotPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  private DialogForgotPinBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForgotPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout params while leaving
    // attachment to the next step.
    View root = inflater.inflate(R.layout.dialog_forgot_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForgotPinBinding bind(@NonNull View rootView) {
    // requireViewById throws IllegalArgumentException when no descendant has this id.
    Button btnSubmit = ViewCompat.requireViewById(rootView, R.id.btn_submit);
    // The root must be a LinearLayout; any other root type gives a ClassCastException here.
    return new DialogForgotPinBinding((LinearLayout) rootView, btnSubmit);
  }
}
