/*
 * Binds the dialog_user_agreement_intro layout: a LinearLayout root, the btn_ok button and the
 * tvAgreementDescription text view. The short inflate passes a null parent to the long one, which
 * inflates, attaches if asked and hands the root to bind; bind looks up both children and fails
 * with the missing id's name.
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
 * View binding for the user agreement intro dialog.
 */
public final class DialogUserAgreementIntroBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final TextView tvAgreementDescription;

    private DialogUserAgreementIntroBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnOk,
            @NonNull TextView tvAgreementDescription) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.tvAgreementDescription = tvAgreementDescription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserAgreementIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserAgreementIntroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false leaves attaching to the flag check below; parent is used only for the
        // root's layout params and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_user_agreement_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserAgreementIntroBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // btn_ok is checked first, so a layout lacking both views reports btn_ok;
        // tvAgreementDescription is matched by its exact camel-case id.
        missingId: {
            id = R.id.btn_ok;
            Button btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.tvAgreementDescription;
            TextView tvAgreementDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreementDescription == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout; a different root type throws
            // ClassCastException rather than the missing-view error.
            return new DialogUserAgreementIntroBinding((LinearLayout) rootView, btnOk, tvAgreementDescription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
