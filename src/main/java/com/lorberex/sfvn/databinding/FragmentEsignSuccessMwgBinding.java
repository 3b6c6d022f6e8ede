/*
 * Holds typed references to the fragment_esign_success_mwg layout: a ConstraintLayout root with
 * one button, one image and two labels. inflate builds the view tree and passes it to bind, which
 * looks up the four children by id, in order, and either constructs the binding or throws for the
 * first missing view.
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

public final class FragmentEsignSuccessMwgBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view given to bind after a cast to ConstraintLayout.
   */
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

  private FragmentEsignSuccessMwgBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentEsignSuccessMwgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEsignSuccessMwgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root, not the parent, is what bind receives; attaching, if
    // requested, follows as a separate addView.
    View root = inflater.inflate(R.layout.fragment_esign_success_mwg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEsignSuccessMwgBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that view, and the failure path uses it to
    // build the error message.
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

      // Only reached when all four views were found, so none of the fields are null.
      return new FragmentEsignSuccessMwgBinding((ConstraintLayout) rootView, btnSubmit, image,
          label1, label2);
    }
    // Converts the id to a name such as com.lorberex.sfvn:id/label2 for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
