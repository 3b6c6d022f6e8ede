/*
 * Wraps an inflated layout resource as a typed holder of its root ConstraintLayout and five child
 * views. The inflate methods build the view tree and hand it to bind, which looks up each child by
 * id and fails fast if one is absent. The fields are final, so a holder keeps the views found at
 * bind time, and the static methods share no state.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorberex.sfvn.R;

public final class ViewKredivomobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView txtCaption;

  @NonNull
  public final TextView txtCountry;

  @NonNull
  public final EditText txtEdit2;

  private ViewKredivomobileBinding(@NonNull ConstraintLayout rootView, @NonNull View line1,
      @NonNull View line2, @NonNull TextView txtCaption, @NonNull TextView txtCountry,
      @NonNull EditText txtEdit2) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.txtCaption = txtCaption;
    this.txtCountry = txtCountry;
    this.txtEdit2 = txtEdit2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKredivomobileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKredivomobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching, so the inflater still uses parent to build the
    // root's layout params while the add happens separately below.
    View root = inflater.inflate(R.layout.view_kredivomobile, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKredivomobileBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.txt_caption;
      TextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      id = R.id.txt_country;
      TextView txtCountry = ViewBindings.findChildViewById(rootView, id);
      if (txtCountry == null) {
        break missingId;
      }

      id = R.id.txt_edit2;
      EditText txtEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (txtEdit2 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other view type throws
      // ClassCastException instead of the missing-view error.
      return new ViewKredivomobileBinding((ConstraintLayout) rootView, line1, line2, txtCaption,
          txtCountry, txtEdit2);
    }
    // This line is reached only through a break, so id holds the first lookup that failed; for
    // example, if line1 and line2 are found but txt_caption is not, the message names the
    // txt_caption resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
