/*
 * Binds the dialog_sign_agreement_loading layout, whose LinearLayout root holds one image view
 * with the id image. inflate produces the tree and always ends in bind, which returns the binding
 * only after finding that view.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the full-screen wait dialog shown while the agreement is signed.
 */
public final class DialogSignAgreementLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Public and final, so callers reach the image directly and it can't be swapped after
     * construction.
     */
    @NonNull
    public final ImageView image;

    private DialogSignAgreementLoadingBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSignAgreementLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSignAgreementLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the root is returned unattached and a null parent is allowed;
        // with true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.dialog_sign_agreement_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSignAgreementLoadingBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // With only one lookup, the error path always reports image; the LinearLayout cast below
        // throws ClassCastException for any other root type.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new DialogSignAgreementLoadingBinding((LinearLayout) rootView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
