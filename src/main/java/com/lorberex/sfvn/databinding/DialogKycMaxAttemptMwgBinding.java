/*
 * Binds the layout of the dialog for used-up KYC attempts: inflate builds the view tree, and bind
 * looks up the submit button and the description by id and keeps them, with the LinearLayout root,
 * in final fields. A missing child makes bind throw with the missing id's name.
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

import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the dialog shown when the KYC attempts are used up.
 */
public final class DialogKycMaxAttemptMwgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final TextView txtDesc;

    private DialogKycMaxAttemptMwgBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnSubmit,
            @NonNull TextView txtDesc) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.txtDesc = txtDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogKycMaxAttemptMwgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogKycMaxAttemptMwgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies the root's layout params here; attaching happens below when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_kyc_max_attempt_mwg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogKycMaxAttemptMwgBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // btn_submit is checked first, so when both views are missing the error names it.
            id = R.id.btn_submit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.txt_desc;
            TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
            if (txtDesc == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new DialogKycMaxAttemptMwgBinding((LinearLayout) rootView, btnSubmit, txtDesc);
        }
        // getResourceName returns the package:type/entry form, such as a name ending in
        // id/txt_desc.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
