/*
 * View binding for the dialog_custom_nfc_migration layout, holding a button, an image and two text
 * views under a LinearLayout root. inflate builds the tree detached, attaches it only on request,
 * and passes it to bind. bind searches btn_ok, iv_image, txt_desc and txt_title in that order and
 * returns the holder only when all four are found; otherwise it throws a NullPointerException with
 * the resource name of the first id not found.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class DialogCustomNfcMigrationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView txtDesc;

    @NonNull
    public final TextView txtTitle;

    private DialogCustomNfcMigrationBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
            @NonNull ImageView ivImage, @NonNull TextView txtDesc, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.ivImage = ivImage;
        this.txtDesc = txtDesc;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomNfcMigrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomNfcMigrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflated root as the result, even when a parent supplies its
        // layout params.
        View root = inflater.inflate(R.layout.dialog_custom_nfc_migration, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomNfcMigrationBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Worked case: with btn_ok and iv_image present but txt_desc missing, id is R.id.txt_desc
        // when the block is left and txt_title is never searched.
        missingId: {
            id = R.id.btn_ok;
            Button btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.iv_image;
            // The target type of each lookup is checked at the assignment, so a view under
            // iv_image that is not an ImageView fails with ClassCastException.
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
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
            return new DialogCustomNfcMigrationBinding((LinearLayout) rootView, btnOk, ivImage, txtDesc, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
