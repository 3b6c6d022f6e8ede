/*
 * Holds typed references to the fragment_kyc_failed_expired_mwg layout: a ConstraintLayout root
 * with a submit button, an image and two labels. It is a plain view binding with no data-binding
 * variables. inflate builds the tree and passes it to bind, which finds the four children by id in
 * order and either creates the binding or throws naming the first view that is missing.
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

public final class FragmentKycFailedExpiredMwgBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it was given to ConstraintLayout.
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

  private FragmentKycFailedExpiredMwgBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentKycFailedExpiredMwgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params stay unresolved until the caller adds
    // the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKycFailedExpiredMwgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation so bind receives the layout root; attachment, when requested,
    // is a separate addView.
    View root = inflater.inflate(R.layout.fragment_kyc_failed_expired_mwg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKycFailedExpiredMwgBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so a failed lookup breaks out with the missing view's id
    // ready for the error message.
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

      // Only reached once all four lookups returned views, which keeps the @NonNull fields
      // non-null.
      return new FragmentKycFailedExpiredMwgBinding((ConstraintLayout) rootView, btnSubmit, image,
          label1, label2);
    }
    // Resolves the id to a name such as com.lorberex.sfvn:id/btn_submit so the exception states
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
