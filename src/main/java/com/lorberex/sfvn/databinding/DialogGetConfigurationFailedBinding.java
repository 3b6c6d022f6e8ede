/*
 * View binding for the dialog_get_configuration_failed layout: a button and a title under a
 * LinearLayout root. inflate builds the tree detached, attaches it only on request, and passes it
 * to bind, which finds btn_submit and then txt_title and either returns the holder or throws a
 * NullPointerException naming the first missing id.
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

public final class DialogGetConfigurationFailedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final TextView txtTitle;

    private DialogGetConfigurationFailedBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
            @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGetConfigurationFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGetConfigurationFailedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the view that bind receives; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.dialog_get_configuration_failed, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGetConfigurationFailedBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Worked case: if btn_submit is missing, the block is left with id set to R.id.btn_submit
        // and txt_title is never searched.
        missingId: {
            id = R.id.btn_submit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new DialogGetConfigurationFailedBinding((LinearLayout) rootView, btnSubmit, txtTitle);
        }
        // getResourceName turns the stored int id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
