/*
 * Declares the data-binding handle for the fragment_samsung_failed layout, exposing its button,
 * image and two text views as public fields. Each static entry point ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_samsung_failed,
 * which create the concrete subclass and supply the views to the constructor. The overloads that
 * take no component argument pass null, so none of the entry points here falls back to a default
 * binding component.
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
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorberex.sfvn.R;

public abstract class FragmentSamsungFailedBinding extends ViewDataBinding {

  public final Button btnSubmit;

  public final ImageView image;

  public final TextView label1;

  public final TextView label2;

  /**
   * The views arrive already looked up by the concrete subclass. _localFieldCount is the number of
   * observable fields the binding tracks, which that subclass passes as 0.
   */
  public FragmentSamsungFailedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, ImageView image, TextView label1, TextView label2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.image = image;
    this.label1 = label1;
    this.label2 = label2;
  }

  @NonNull
  public static FragmentSamsungFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes a null component instead of a default one, so the deprecated four-argument form
    // decides everything.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSamsungFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding rather than the view. When attachToRoot is true, the inflated layout is
    // also added to root.
    return (FragmentSamsungFailedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_samsung_failed, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSamsungFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSamsungFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root view receives no layout params from a container and is not
    // attached anywhere.
    return (FragmentSamsungFailedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_samsung_failed, null, false, component);
  }

  public static FragmentSamsungFailedBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static FragmentSamsungFailedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated fragment_samsung_failed layout.
    return (FragmentSamsungFailedBinding)ViewDataBinding.bind(component, view, R.layout.fragment_samsung_failed);
  }
}
