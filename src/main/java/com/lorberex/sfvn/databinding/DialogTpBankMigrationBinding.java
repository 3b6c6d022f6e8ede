/*
 * Maps the dialog_tp_bank_migration layout onto typed fields: a LinearLayout root, the btn_ok
 * button, the checkbox_agreement AppCompatCheckBox and the tv_desc1 text view. Both inflate
 * overloads end in bind, which resolves the three children in order and passes them to the private
 * constructor; the fields stay fixed after that.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the bank migration sign dialog: the agreement checkbox enables the button.
 */
public final class DialogTpBankMigrationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnOk;

    /**
     * The view found under checkbox_agreement must be an AppCompatCheckBox at runtime, or the
     * assignment in bind throws ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final AppCompatCheckBox checkboxAgreement;

    @NonNull
    public final TextView tvDesc1;

    private DialogTpBankMigrationBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnOk,
            @NonNull AppCompatCheckBox checkboxAgreement,
            @NonNull TextView tvDesc1) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.checkboxAgreement = checkboxAgreement;
        this.tvDesc1 = tvDesc1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTpBankMigrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTpBankMigrationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attach false keeps the parent's layout params on the root;
        // attaching then depends on attachToParent alone, which needs a non-null parent when true.
        View root = inflater.inflate(R.layout.dialog_tp_bank_migration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTpBankMigrationBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Order is btn_ok, checkbox_agreement, tv_desc1: the first absent one ends the block, and
        // its id is the one named in the NullPointerException.
        missingId: {
            id = R.id.btn_ok;
            Button btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.checkbox_agreement;
            AppCompatCheckBox checkboxAgreement = ViewBindings.findChildViewById(rootView, id);
            if (checkboxAgreement == null) {
                break missingId;
            }

            id = R.id.tv_desc1;
            TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc1 == null) {
                break missingId;
            }

            // Reached only with all three views found, and only if the layout root really is a
            // LinearLayout.
            return new DialogTpBankMigrationBinding((LinearLayout) rootView, btnOk, checkboxAgreement, tvDesc1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
