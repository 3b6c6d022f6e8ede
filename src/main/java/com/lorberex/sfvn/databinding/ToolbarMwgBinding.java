/*
 * Binds the page-number text view of the toolbar_mwg layout, whose root is a CenteredToolbar. The
 * inflate overloads create the layout and pass its root to bind. bind looks up txt_page_number
 * under that root and either wraps both views in a binding or throws, naming the missing id.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsanex.sfvnlibrary.view.CenteredToolbar;
import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ToolbarMwgBinding implements ViewBinding {
  @NonNull
  private final CenteredToolbar rootView;

  @NonNull
  public final TextView txtPageNumber;

  /**
   * This constructor is private, so instances come only from bind after the lookup has succeeded.
   */
  private ToolbarMwgBinding(@NonNull CenteredToolbar rootView, @NonNull TextView txtPageNumber) {
    this.rootView = rootView;
    this.txtPageNumber = txtPageNumber;
  }

  @Override
  @NonNull
  public CenteredToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMwgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMwgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the toolbar root itself. The parent still
    // supplies layout params, and a non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_mwg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMwgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_page_number;
      TextView txtPageNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPageNumber == null) {
        break missingId;
      }

      // The root is cast to CenteredToolbar, which throws ClassCastException if the layout's top
      // view is another type.
      return new ToolbarMwgBinding((CenteredToolbar) rootView, txtPageNumber);
    }
    // Reached only when txt_page_number is absent; the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
