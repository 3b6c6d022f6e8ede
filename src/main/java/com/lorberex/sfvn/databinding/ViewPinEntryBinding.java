/*
 * Gives typed access to a FrameLayout-rooted layout holding one image view and one text view,
 * built either by inflating the resource or by binding an existing tree. Both inflate methods end
 * in bind, which checks the two children in order and throws with the resource name of the first
 * one not found.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorberex.sfvn.R;

public final class ViewPinEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView empty;

  @NonNull
  public final TextView text;

  private ViewPinEntryBinding(@NonNull FrameLayout rootView, @NonNull ImageView empty,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.empty = empty;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPinEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPinEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so this call uses parent only to create the root's
    // layout params.
    View root = inflater.inflate(R.layout.view_pin_entry, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPinEntryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.empty;
      ImageView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout, or this cast throws.
      return new ViewPinEntryBinding((FrameLayout) rootView, empty, text);
    }
    // id still holds the failed lookup, so text is reported only when empty was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
