/*
 * View binding for the dialog_emergency_flow_alert layout: one button and two text views under a
 * LinearLayout root. inflate builds the tree detached, attaches it only when asked, and passes it
 * to bind, which finds btn_submit, txt_desc and txt_title in that order and either returns the
 * holder or throws a NullPointerException naming the first missing id.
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

public final class DialogEmergencyFlowAlertBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final TextView txtDesc;

    @NonNull
    public final TextView txtTitle;

    private DialogEmergencyFlowAlertBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
            @NonNull TextView txtDesc, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.txtDesc = txtDesc;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEmergencyFlowAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEmergencyFlowAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflated root as the view that bind receives; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.dialog_emergency_flow_alert, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEmergencyFlowAlertBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Worked case: if btn_submit and txt_desc are found but txt_title is not, the break leaves
        // id at R.id.txt_title and the message names that resource.
        missingId: {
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

            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new DialogEmergencyFlowAlertBinding((LinearLayout) rootView, btnSubmit, txtDesc, txtTitle);
        }
        // Reached only through a break, since a complete match returns from inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
