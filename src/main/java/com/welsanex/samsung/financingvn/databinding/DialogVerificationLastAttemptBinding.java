/*
 * Holds typed references to the dialog layout's root LinearLayout and its submit and cancel
 * buttons. inflate builds the view tree without attaching it, adds it to parent only when
 * attachToParent is set, and then goes through bind. bind looks up both buttons by id and casts
 * the root.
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
 * View binding of R.layout.dialog_verification_last_attempt (the older copy's dialog); bind
 * throws if a view is missing.
 */
public final class DialogVerificationLastAttemptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnCancel;

  private DialogVerificationLastAttemptBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerificationLastAttemptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; adding the view to it is left to the attachToParent
    // check.
    View root = inflater.inflate(R.layout.dialog_verification_last_attempt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerificationLastAttemptBinding bind(@NonNull View rootView) {
    // Each requireViewById throws IllegalArgumentException when its id is not found under the
    // root.
    Button btnSubmit = ViewCompat.requireViewById(rootView, R.id.btn_submit);
    Button btnCancel = ViewCompat.requireViewById(rootView, R.id.btn_cancel);
    // The cast needs a LinearLayout root; any other type throws ClassCastException.
    return new DialogVerificationLastAttemptBinding((LinearLayout) rootView, btnSubmit, btnCancel);
  }
}
