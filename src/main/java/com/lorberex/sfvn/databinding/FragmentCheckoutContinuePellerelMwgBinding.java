/*
 * Declares the abstract data-binding type for fragment_checkout_continue_pellerel_mwg, holding the
 * continue button, image, two labels and root ConstraintLayout as public fields. Every inflate and
 * bind overload ends in ViewDataBinding, which selects the concrete class by layout id and builds
 * it through this constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorberex.sfvn.R;

/**
 * Data-binding base for fragment_checkout_continue_pellerel_mwg. The concrete subclass is chosen
 * by the data binding mapper from the layout id, so this class is never created directly.
 */
public abstract class FragmentCheckoutContinuePellerelMwgBinding extends ViewDataBinding {
  @NonNull
  public final Button btnContinueTransaction;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final ConstraintLayout linearMain;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track;
   * FragmentCheckoutContinuePellerelMwgBindingImpl passes 0.
   */
  public FragmentCheckoutContinuePellerelMwgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnContinueTransaction, ImageView image, TextView label1,
      TextView label2, ConstraintLayout linearMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinueTransaction = btnContinueTransaction;
    this.image = image;
    this.label1 = label1;
    this.label2 = label2;
    this.linearMain = linearMain;
  }

  /**
   * Same as inflating with a null root, attachToRoot false and a null component, reached through
   * the two-argument overload.
   */
  @NonNull
  public static FragmentCheckoutContinuePellerelMwgBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  /**
   * Unlike the view-binding classes in this package, attachToRoot goes straight through to
   * inflateInternal, so attaching is done during inflation.
   */
  @NonNull
  public static FragmentCheckoutContinuePellerelMwgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static FragmentCheckoutContinuePellerelMwgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates and binds in one step, and the layout id decides which binding
    // class comes back, so the id must match this type.
    return ViewDataBinding.<FragmentCheckoutContinuePellerelMwgBinding>inflateInternal(inflater, R.layout.fragment_checkout_continue_pellerel_mwg, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCheckoutContinuePellerelMwgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and never attaches, whatever component is passed.
    return ViewDataBinding.<FragmentCheckoutContinuePellerelMwgBinding>inflateInternal(inflater, R.layout.fragment_checkout_continue_pellerel_mwg, null, false, component);
  }

  /**
   * Binds an existing view with a null component; the view must be the root of this layout.
   */
  public static FragmentCheckoutContinuePellerelMwgBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static FragmentCheckoutContinuePellerelMwgBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_checkout_continue_pellerel_mwg.
    return (FragmentCheckoutContinuePellerelMwgBinding)bind(component, view, R.layout.fragment_checkout_continue_pellerel_mwg);
  }
}
