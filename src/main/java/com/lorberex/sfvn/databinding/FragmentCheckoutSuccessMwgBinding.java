/*
 * Binds fragment_checkout_success_mwg, a ConstraintLayout with a submit button, an image and two
 * labels, to typed fields. inflate creates the tree and calls bind. bind finds the four children
 * in order and either returns the binding or throws, naming the first one that is missing.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Constructed only by bind, so every instance has all four views present.
 */
public final class FragmentCheckoutSuccessMwgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  private FragmentCheckoutSuccessMwgBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmit, @NonNull ImageView image, @NonNull TextView label1,
      @NonNull TextView label2) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.image = image;
    this.label1 = label1;
    this.label2 = label2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutSuccessMwgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent is required, because the root is added to it after
   * inflation.
   */
  @NonNull
  public static FragmentCheckoutSuccessMwgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind casts, while a non-null
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_checkout_success_mwg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutSuccessMwgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The lookup order is btn_submit, image, label1, label2; if image and label2 are both missing,
    // image is the one reported.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      // The root is not looked up; a root that is not a ConstraintLayout throws ClassCastException
      // here, after all four children were found.
      return new FragmentCheckoutSuccessMwgBinding((ConstraintLayout) rootView, btnSubmit, image,
          label1, label2);
    }
    // For example, a missing label2 gives "Missing required view with ID:
    // com.lorberex.sfvn:id/label2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
