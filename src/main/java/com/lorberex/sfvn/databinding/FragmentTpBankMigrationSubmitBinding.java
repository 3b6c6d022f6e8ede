/*
 * Binds the OK button, the agreement checkbox and two text views of the
 * fragment_tp_bank_migration_submit layout, whose root is a ConstraintLayout. The inflate
 * overloads create the layout and hand its root to bind. bind finds the four views in a fixed
 * order and either builds the binding or throws, naming the first id it could not find. The
 * binding only holds references and does no work on the views itself.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentTpBankMigrationSubmitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  /**
   * Typed as AppCompatCheckBox, so bind casts the found view to that class and fails with
   * ClassCastException if it is a plain CheckBox.
   */
  @NonNull
  public final AppCompatCheckBox checkboxAgreement;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView txtAgreement;

  /**
   * This constructor is private, so instances only come from bind after all four lookups have
   * succeeded.
   */
  private FragmentTpBankMigrationSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOk, @NonNull AppCompatCheckBox checkboxAgreement,
      @NonNull TextView tvDesc1, @NonNull TextView txtAgreement) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.checkboxAgreement = checkboxAgreement;
    this.tvDesc1 = tvDesc1;
    this.txtAgreement = txtAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTpBankMigrationSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTpBankMigrationSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than the parent. Passing
    // the parent still gives the root the right layout params before the optional manual attach.
    View root = inflater.inflate(R.layout.fragment_tp_bank_migration_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTpBankMigrationSubmitBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means that after a break it holds the id that was missing.
    // With btn_ok present but checkbox_agreement absent, the message names checkbox_agreement.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.checkbox_agreement;
      AppCompatCheckBox checkboxAgreement = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkboxAgreement == null) {
        break missingId;
      }

      id = R.id.tv_desc1;
      TextView tvDesc1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.txt_agreement;
      TextView txtAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAgreement == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's top view must be a ConstraintLayout.
      return new FragmentTpBankMigrationSubmitBinding((ConstraintLayout) rootView, btnOk,
          checkboxAgreement, tvDesc1, txtAgreement);
    }
    // getResourceName gives the full package:id/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
