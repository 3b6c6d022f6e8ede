/*
 * Declares the data-binding class for the fragment_checkout layout, exposing its views as final
 * fields and offering static inflate and bind entry points. The inflate and bind overloads without
 * a component use DataBindingUtil's default component. They delegate to deprecated overloads,
 * which pass the layout id and the component to ViewDataBinding's inflateInternal or bind. The
 * class is abstract, so the concrete instance returned is whatever subclass the data-binding
 * library maps to this layout.
 */
package com.welsanex.samsung.financingvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welsanex.samsung.financingvn.R;
import com.welsanex.samsung.financingvn.view.KredivoMobile;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The fields are final and set through the protected constructor, so a subclass supplies all nine
 * views at construction time.
 */
public abstract class FragmentCheckoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnForgot;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout linearMain;

  @NonNull
  public final TextInputLayout linearPin;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final KredivoMobile txtMobile;

  @NonNull
  public final TextInputEditText txtPin;

  @NonNull
  public final TextView txtVersion;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
   * remaining arguments are the views, in the fixed order the subclass passes them.
   */
  protected FragmentCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnForgot, Button btnSubmit, ImageView image, ConstraintLayout linearMain,
      TextInputLayout linearPin, TextView tvDescription, KredivoMobile txtMobile,
      TextInputEditText txtPin, TextView txtVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnForgot = btnForgot;
    this.btnSubmit = btnSubmit;
    this.image = image;
    this.linearMain = linearMain;
    this.linearPin = linearPin;
    this.tvDescription = tvDescription;
    this.txtMobile = txtMobile;
    this.txtPin = txtPin;
    this.txtVersion = txtVersion;
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one. It behaves like the deprecated
    // overload with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_checkout under the given root and returns the binding. attachToRoot has
    // the usual LayoutInflater meaning.
    return ViewDataBinding.<FragmentCheckoutBinding>inflateInternal(inflater, R.layout.fragment_checkout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root gets no container layout params.
    return ViewDataBinding.<FragmentCheckoutBinding>inflateInternal(inflater, R.layout.fragment_checkout, null, false, component);
  }

  public static FragmentCheckoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCheckoutBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind builds the binding for an existing view using the layout id. The cast
    // assumes that binding is a FragmentCheckoutBinding.
    return (FragmentCheckoutBinding)bind(component, view, R.layout.fragment_checkout);
  }
}
