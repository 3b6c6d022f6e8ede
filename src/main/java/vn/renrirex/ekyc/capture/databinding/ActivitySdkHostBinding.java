/*
 * Gives typed access to R.layout.activity_sdk_host, a FrameLayout root with one required child,
 * nav_host. inflate inflates the layout and delegates to bind. bind returns a binding when
 * nav_host is found under the root and otherwise throws a NullPointerException naming that ID.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;

public final class ActivitySdkHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout navHost;

  private ActivitySdkHostBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout navHost) {
    this.rootView = rootView;
    this.navHost = navHost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySdkHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySdkHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sdk_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySdkHostBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the block has one exit: if nav_host is absent, control skips the return
    // and reaches the throw with id equal to R.id.nav_host.
    missingId: {
      id = R.id.nav_host;
      FrameLayout navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivitySdkHostBinding((FrameLayout) rootView, navHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
