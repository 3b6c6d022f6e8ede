/*
 * Declares the abstract data-binding type for fragment_checkout_otp: an OTP input with its
 * TextInputLayout, a description, a resend label, a resend text and a submit button. Its static
 * inflate and bind methods all end in ViewDataBinding, which maps the layout id to the concrete
 * class and builds it through the public constructor.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorberex.sfvn.R;

/**
 * Obtain instances only from inflate or bind, which return the concrete subclass chosen for the
 * layout id.
 */
public abstract class FragmentCheckoutOtpBinding extends ViewDataBinding {
  /**
   * Typed as TextView, not Button, so only TextView methods are available on btnResend.
   */
  @NonNull
  public final TextView btnResend;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextView lblResend;

  @NonNull
  public final TextInputLayout linearOtp;

  @NonNull
  public final TextInputEditText txtOtp;

  @NonNull
  public final TextView txtOtpDesc;

  /**
   * The views arrive already found, and this constructor stores them without null checks.
   */
  public FragmentCheckoutOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnResend, Button btnSubmit, TextView lblResend, TextInputLayout linearOtp,
      TextInputEditText txtOtp, TextView txtOtpDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnResend = btnResend;
    this.btnSubmit = btnSubmit;
    this.lblResend = lblResend;
    this.linearOtp = linearOtp;
    this.txtOtp = txtOtp;
    this.txtOtpDesc = txtOtpDesc;
  }

  /**
   * Equivalent to the four-argument overload with a null root, attachToRoot false and a null
   * component.
   */
  @NonNull
  public static FragmentCheckoutOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentCheckoutOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static FragmentCheckoutOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class is built, so it must match this type.
    return ViewDataBinding.<FragmentCheckoutOtpBinding>inflateInternal(inflater, R.layout.fragment_checkout_otp, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCheckoutOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCheckoutOtpBinding>inflateInternal(inflater, R.layout.fragment_checkout_otp, null, false, component);
  }

  public static FragmentCheckoutOtpBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static FragmentCheckoutOtpBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_checkout_otp so that the binding found by layout id is
    // of this type.
    return (FragmentCheckoutOtpBinding)bind(component, view, R.layout.fragment_checkout_otp);
  }
}
