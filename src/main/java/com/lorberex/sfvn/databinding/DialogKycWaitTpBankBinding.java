/*
 * Binds the dialog_kyc_wait_tp_bank layout to a LinearLayout root with two text views, txt_desc
 * and txt_title. The short inflate delegates with no parent; the long one inflates, attaches only
 * if asked and then calls bind, which resolves both views before constructing the binding.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the full-screen wait dialog shown while the bank processes the KYC.
 */
public final class DialogKycWaitTpBankBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtDesc;

    @NonNull
    public final TextView txtTitle;

    private DialogKycWaitTpBankBinding(@NonNull LinearLayout rootView,
            @NonNull TextView txtDesc,
            @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.txtDesc = txtDesc;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogKycWaitTpBankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogKycWaitTpBankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false lets the root take the parent's layout
        // params, while attaching is left to the caller's flag; a null parent with attachToParent
        // true fails at addView.
        View root = inflater.inflate(R.layout.dialog_kyc_wait_tp_bank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogKycWaitTpBankBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Lookups run txt_desc then txt_title, and id always holds the one last tried, so if both
        // are missing the error names txt_desc.
        missingId: {
            id = R.id.txt_desc;
            TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
            if (txtDesc == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Both text views were found before this point; the root must also be a LinearLayout
            // or the cast throws ClassCastException.
            return new DialogKycWaitTpBankBinding((LinearLayout) rootView, txtDesc, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
