/*
 * Binds the dialog_verification_fail_mwg layout to a LinearLayout root with the btn_submit button
 * and two text views, tvDescription and tvTitle. inflate creates and optionally attaches the tree,
 * then bind checks all three children before the private constructor stores them in public final
 * fields.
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
 * View binding for the verification failed dialog.
 */
public final class DialogVerificationFailMwgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    private DialogVerificationFailMwgBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnSubmit,
            @NonNull TextView tvDescription,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVerificationFailMwgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVerificationFailMwgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root the parent's layout params without
        // adding it; the addView below does that only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_verification_fail_mwg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVerificationFailMwgBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Order is btn_submit, tvDescription, tvTitle. If only tvTitle is missing, id already
        // holds R.id.tvTitle when the break happens, so the message names tvTitle.
        missingId: {
            id = R.id.btn_submit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Runs only when each lookup returned a view; the cast also requires the layout root
            // to be a LinearLayout.
            return new DialogVerificationFailMwgBinding((LinearLayout) rootView, btnSubmit, tvDescription, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the resource name appended, so the failing id is
        // readable in the stack trace.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
