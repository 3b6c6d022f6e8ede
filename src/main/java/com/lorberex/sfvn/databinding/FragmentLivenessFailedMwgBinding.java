/*
 * Declares typed view holders for R.layout.fragment_liveness_failed_mwg and sends every inflate
 * and bind overload into the data-binding library with that layout id, so callers never pass the
 * layout themselves. The short overloads fill in a null component and forward down the chain. A
 * concrete subclass resolves the four views and hands them to the constructor.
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
import androidx.databinding.ViewDataBinding;

import com.lorberex.sfvn.R;

public abstract class FragmentLivenessFailedMwgBinding extends ViewDataBinding {
  public final Button btnSubmit;

  public final ImageView image;

  public final TextView label1;

  public final TextView label2;

  /**
   * Stores views the caller has already resolved from the layout, once, so the public fields never
   * change afterwards; _localFieldCount goes to ViewDataBinding unchanged.
   */
  public FragmentLivenessFailedMwgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, ImageView image, TextView label1, TextView label2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.image = image;
    this.label1 = label1;
    this.label2 = label2;
  }

  public static FragmentLivenessFailedMwgBinding inflate(@NonNull LayoutInflater inflater) {
    // With null as the second argument this resolves to the (inflater, component) overload, which
    // means no parent, no attachment and no component.
    return inflate(inflater, null);
  }

  public static FragmentLivenessFailedMwgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static FragmentLivenessFailedMwgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, and root and attachToRoot reach inflateInternal unchanged.
    return ViewDataBinding.<FragmentLivenessFailedMwgBinding>inflateInternal(inflater, R.layout.fragment_liveness_failed_mwg, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentLivenessFailedMwgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<FragmentLivenessFailedMwgBinding>inflateInternal(inflater, R.layout.fragment_liveness_failed_mwg, null, false, component);
  }

  public static FragmentLivenessFailedMwgBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static FragmentLivenessFailedMwgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library building a binding of this class for this layout id;
    // bind(view) reaches here with a null component.
    return (FragmentLivenessFailedMwgBinding)bind(component, view, R.layout.fragment_liveness_failed_mwg);
  }
}
