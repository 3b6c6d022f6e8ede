/*
 * Looks up the button, image and two text views of the fragment_samsung_mwg_failed layout once and
 * keeps them as fields, so callers avoid repeated view lookups. Both inflate overloads funnel into
 * bind. bind checks each view in turn and either builds the binding around the root or throws an
 * exception naming the first missing id. The root is cast to ConstraintLayout, so the layout's top
 * view must be of that type.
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

public final class FragmentSamsungMwgFailedBinding implements ViewBinding {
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

  /**
   * This constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private FragmentSamsungMwgFailedBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentSamsungMwgFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSamsungMwgFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false but still passes the parent. This gives the root the
    // parent's layout params while inflate returns the new root itself, which bind needs.
    // Attaching is then done by hand. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_samsung_mwg_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSamsungMwgFailedBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error code below. Because id is
    // set before each lookup, after a break it holds the id that was not found.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException, not the missing-id error,
      // if the layout's root has another type.
      return new FragmentSamsungMwgFailedBinding((ConstraintLayout) rootView, btnSubmit, image,
          label1, label2);
    }
    // getResourceName turns the integer id into its full resource name, in the form
    // package:id/name, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
