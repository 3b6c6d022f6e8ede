/*
 * Binds the custom_toolbar layout, a LinearLayout root with a close icon and a title text. inflate
 * builds the tree, optionally adds it to a parent, and passes it to bind. bind finds both children
 * or throws a NullPointerException naming the first one missing.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;

public final class CustomToolbarBinding implements ViewBinding {
  /**
   * Exposed only through getRoot and not as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloseEkyc;

  @NonNull
  public final TextView tvTitle;

  private CustomToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCloseEkyc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCloseEkyc = ivCloseEkyc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the LinearLayout root itself. A null parent combined
    // with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarBinding bind(@NonNull View rootView) {
    // Updated before each lookup to mark which child is being resolved.
    int id;
    missingId: {
      id = R.id.iv_close_ekyc;
      ImageView ivCloseEkyc = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseEkyc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CustomToolbarBinding((LinearLayout) rootView, ivCloseEkyc, tvTitle);
    }
    // Example: if iv_close_ekyc is present but tv_title is absent, the message carries tv_title's
    // package:id/tv_title name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
