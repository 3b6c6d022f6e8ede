/*
 * Declares the data-binding handle for the fragment_tp_bank_migration_submit_mwg layout, exposing
 * its OK button, agreement checkbox and two text views. Every static entry point reaches
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, which create the
 * concrete subclass. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), which is null unless one was set through
 * DataBindingUtil.setDefaultComponent.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorberex.sfvn.R;

public abstract class FragmentTpBankMigrationSubmitMwgBinding extends ViewDataBinding {

  public final Button btnOk;

  public final AppCompatCheckBox checkboxAgreement;

  public final TextView tvDesc1;

  public final TextView txtAgreement;

  /**
   * The concrete subclass supplies the views already looked up and passes 0 for _localFieldCount,
   * because the layout observes no fields.
   */
  public FragmentTpBankMigrationSubmitMwgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOk, AppCompatCheckBox checkboxAgreement, TextView tvDesc1,
      TextView txtAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.checkboxAgreement = checkboxAgreement;
    this.tvDesc1 = tvDesc1;
    this.txtAgreement = txtAgreement;
  }

  @NonNull
  public static FragmentTpBankMigrationSubmitMwgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on as the binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTpBankMigrationSubmitMwgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding, not the view. When attachToRoot is true, the inflated root is also
    // added to root.
    return (FragmentTpBankMigrationSubmitMwgBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tp_bank_migration_submit_mwg, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTpBankMigrationSubmitMwgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTpBankMigrationSubmitMwgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentTpBankMigrationSubmitMwgBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tp_bank_migration_submit_mwg, null, false, component);
  }

  public static FragmentTpBankMigrationSubmitMwgBinding bind(@NonNull View view) {
    // The cast on the delegate's result assumes view is the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTpBankMigrationSubmitMwgBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentTpBankMigrationSubmitMwgBinding)ViewDataBinding.bind(component, view, R.layout.fragment_tp_bank_migration_submit_mwg);
  }
}
