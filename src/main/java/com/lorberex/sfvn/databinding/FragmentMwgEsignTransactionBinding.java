/*
 * Binds the views of R.layout.fragment_mwg_esign_transaction: a button, two labels and a Lottie
 * animation are looked up under the root, and the root itself also serves as linearMain. inflate
 * creates the tree and passes it to bind. bind either returns a complete holder or throws, naming
 * the first id it could not find.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentMwgEsignTransactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinueTransaction;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final ConstraintLayout linearMain;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * Private; bind calls it only after every lookup has succeeded.
   */
  private FragmentMwgEsignTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinueTransaction, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull ConstraintLayout linearMain, @NonNull LottieAnimationView lottieAnimationView) {
    this.rootView = rootView;
    this.btnContinueTransaction = btnContinueTransaction;
    this.label1 = label1;
    this.label2 = label2;
    this.linearMain = linearMain;
    this.lottieAnimationView = lottieAnimationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMwgEsignTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMwgEsignTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself, which bind requires;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_mwg_esign_transaction, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMwgEsignTransactionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, which leaves that id in id for the
    // error message.
    missingId: {
      id = R.id.btn_continue_transaction;
      Button btnContinueTransaction = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueTransaction == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // Nothing is looked up here: the root itself is linearMain, so linearMain and getRoot return
      // the same object, and a root of another type throws ClassCastException.
      ConstraintLayout linearMain = (ConstraintLayout) rootView;

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      return new FragmentMwgEsignTransactionBinding((ConstraintLayout) rootView,
          btnContinueTransaction, label1, label2, linearMain, lottieAnimationView);
    }
    // For example, if lottieAnimationView is missing, id is R.id.lottieAnimationView at the break
    // and the thrown message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
