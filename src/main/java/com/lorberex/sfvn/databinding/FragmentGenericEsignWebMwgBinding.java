/*
 * Abstract data-binding base for the fragment_generic_esign_web_mwg layout, exposing its action
 * bar, back image, title, web container, WebView and progress bar as public final fields. Every
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with this
 * layout id, which returns the concrete binding class registered for the layout. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(), so callers normally use
 * those.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorberex.sfvn.R;

public abstract class FragmentGenericEsignWebMwgBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final FrameLayout linearWebviews;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final WebView webview;

  /**
   * Receives already located views from the concrete subclass; _localFieldCount is the number of
   * observable fields it tracks, and the subclass in this package passes 0.
   */
  public FragmentGenericEsignWebMwgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout actionBar, ImageView imgBack, FrameLayout linearWebviews,
      ProgressBar progressBar, TextView txtTitle, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.imgBack = imgBack;
    this.linearWebviews = linearWebviews;
    this.progressBar = progressBar;
    this.txtTitle = txtTitle;
    this.webview = webview;
  }

  @NonNull
  public static FragmentGenericEsignWebMwgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGenericEsignWebMwgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGenericEsignWebMwgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through unchanged, so with attachToRoot true the view is
    // added to root during inflation.
    return ViewDataBinding.<FragmentGenericEsignWebMwgBinding>inflateInternal(inflater, R.layout.fragment_generic_esign_web_mwg, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentGenericEsignWebMwgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the root's layout params are not
    // resolved until the caller adds it.
    return ViewDataBinding.<FragmentGenericEsignWebMwgBinding>inflateInternal(inflater, R.layout.fragment_generic_esign_web_mwg, null, false, component);
  }

  public static FragmentGenericEsignWebMwgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGenericEsignWebMwgBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind resolves the class registered for this layout id; the cast holds because that class
    // extends this one.
    return (FragmentGenericEsignWebMwgBinding)bind(component, view, R.layout.fragment_generic_esign_web_mwg);
  }
}
