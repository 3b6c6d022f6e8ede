/*
 * View binding for the checkout wait dialog layout: a progress bar and two text views under a
 * LinearLayout root. inflate builds the tree detached, attaches it only on request, and passes it
 * to bind, which looks up the three views in order and either returns the holder or throws a
 * NullPointerException naming the first missing id.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class DialogCheckoutWaitBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progress1;

    @NonNull
    public final TextView txtDesc;

    @NonNull
    public final TextView txtTitle;

    private DialogCheckoutWaitBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress1,
            @NonNull TextView txtDesc, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.progress1 = progress1;
        this.txtDesc = txtDesc;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCheckoutWaitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCheckoutWaitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflated root, not the parent, as the view that bind receives.
        View root = inflater.inflate(R.layout.dialog_checkout_wait, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCheckoutWaitBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Worked case: if progress1 is absent, the block is left at once with id set to
        // R.id.progress1, and neither text view is searched.
        missingId: {
            id = R.id.progress1;
            ProgressBar progress1 = ViewBindings.findChildViewById(rootView, id);
            if (progress1 == null) {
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
            return new DialogCheckoutWaitBinding((LinearLayout) rootView, progress1, txtDesc, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the full resource name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
