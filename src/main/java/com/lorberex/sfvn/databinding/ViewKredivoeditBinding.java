/*
 * Binds the view_kredivoedit layout, a TextInputLayout root holding a TextInputEditText with id
 * txt_edit2. The inflate overloads create the layout and pass its root to bind. bind takes the
 * root itself as txtEdit and looks up only txtEdit2, throwing with that id's name when it is
 * absent.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ViewKredivoeditBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final TextInputLayout txtEdit;

  @NonNull
  public final TextInputEditText txtEdit2;

  private ViewKredivoeditBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputLayout txtEdit, @NonNull TextInputEditText txtEdit2) {
    this.rootView = rootView;
    this.txtEdit = txtEdit;
    this.txtEdit2 = txtEdit2;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKredivoeditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKredivoeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_kredivoedit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKredivoeditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken directly as txtEdit rather than looked up, because
      // ViewBindings.findChildViewById searches the root's descendants and would not return the
      // root itself.
      TextInputLayout txtEdit = (TextInputLayout) rootView;

      // This is the only lookup, so id can only hold R.id.txt_edit2 when the block breaks.
      id = R.id.txt_edit2;
      TextInputEditText txtEdit2 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (txtEdit2 == null) {
        break missingId;
      }

      // A root of another type has already failed at the cast of txtEdit, before the lookup runs.
      return new ViewKredivoeditBinding((TextInputLayout) rootView, txtEdit, txtEdit2);
    }
    // Turns the missing id into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
