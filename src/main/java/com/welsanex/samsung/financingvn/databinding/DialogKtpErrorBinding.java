/*
 * Holds typed references to the dialog layout's root LinearLayout, its title text and its submit
 * button. inflate builds the view tree without attaching it, adds it to parent only when
 * attachToParent is set, and then goes through bind. bind finds each child by id and casts the
 * root.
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
 * View binding of R.layout.dialog_ktp_error (the older copy's dialog); bind
 * throws if a view is missing.
 */
public final class DialogKtpErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final Button btnSubmit;

  private DialogKtpErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTitle, @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKtpErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for its layout params; attachment is left to the next step.
    View root = inflater.inflate(R.layout.dialog_ktp_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKtpErrorBinding bind(@NonNull View rootView) {
    // Lookups happen in field order, and the first missing id throws IllegalArgumentException.
    TextView txtTitle = ViewCompat.requireViewById(rootView, R.id.txt_title);
    Button btnSubmit = ViewCompat.requireViewById(rootView, R.id.btn_submit);
    // The layout's root must be a LinearLayout; any other type gives a ClassCastException.
    return new DialogKtpErrorBinding((LinearLayout) rootView, txtTitle, btnSubmit);
  }
}
