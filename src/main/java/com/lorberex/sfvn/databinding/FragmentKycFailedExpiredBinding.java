/*
 * Abstract data-binding base for the fragment_kyc_failed_expired layout, exposing a submit button,
 * an image and two labels as public final fields. The static inflate and bind overloads all
 * resolve to ViewDataBinding.inflateInternal or bind with this layout id, which yields the
 * concrete subclass registered for the layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorberex.sfvn.R;

public abstract class FragmentKycFailedExpiredBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  /**
   * Views come already located from the subclass, which also decides _localFieldCount; the
   * implementation in this package passes 0.
   */
  public FragmentKycFailedExpiredBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, ImageView image, TextView label1, TextView label2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.image = image;
    this.label1 = label1;
    this.label2 = label2;
  }

  @NonNull
  public static FragmentKycFailedExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component overload, so the view is inflated with no parent and not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentKycFailedExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentKycFailedExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands root and attachToRoot straight to inflateInternal, so attachment happens during
    // inflation.
    return ViewDataBinding.<FragmentKycFailedExpiredBinding>inflateInternal(inflater, R.layout.fragment_kyc_failed_expired, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentKycFailedExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentKycFailedExpiredBinding>inflateInternal(inflater, R.layout.fragment_kyc_failed_expired, null, false, component);
  }

  public static FragmentKycFailedExpiredBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKycFailedExpiredBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the class registered for this layout id extends this type.
    return (FragmentKycFailedExpiredBinding)bind(component, view, R.layout.fragment_kyc_failed_expired);
  }
}
