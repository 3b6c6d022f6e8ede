/*
 * View binding for the dialog_generic_error layout, which has the same lookups as the bottom sheet
 * binding except the decorator view, under a ConstraintLayout root. inflate builds the tree
 * detached, attaches it only on request, and passes it to bind. bind searches btnNegative,
 * btnPositive, image, tvDescription and tvTitle in that order and returns the holder only when
 * each one is found; the first miss ends the search and becomes a NullPointerException carrying
 * that id's resource name.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class DialogGenericErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnNegative;

    @NonNull
    public final Button btnPositive;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    private DialogGenericErrorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNegative,
            @NonNull Button btnPositive, @NonNull ImageView image, @NonNull TextView tvDescription,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.image = image;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGenericErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGenericErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflated root as the result; a given parent only supplies its
        // layout params.
        View root = inflater.inflate(R.layout.dialog_generic_error, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGenericErrorBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Worked case: if only btnNegative exists, id is R.id.btnPositive when the block is left,
        // so the message names btnPositive and the other three views are never searched.
        missingId: {
            id = R.id.btnNegative;
            Button btnNegative = ViewBindings.findChildViewById(rootView, id);
            if (btnNegative == null) {
                break missingId;
            }

            id = R.id.btnPositive;
            Button btnPositive = ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }

            id = R.id.image;
            // A view found under this id that is not an ImageView fails the assignment with
            // ClassCastException rather than breaking out.
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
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

            // The cast requires the layout root to be a ConstraintLayout.
            return new DialogGenericErrorBinding((ConstraintLayout) rootView, btnNegative, btnPositive, image,
                    tvDescription, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
