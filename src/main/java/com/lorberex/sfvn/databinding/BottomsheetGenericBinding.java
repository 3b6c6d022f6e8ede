/*
 * View binding for the generic bottom sheet layout: two buttons, an image, a title and a
 * description, and a decorator view. inflate builds the tree detached, attaches it only when
 * asked, and passes it to bind. bind looks up six views in a fixed order, setting id before each
 * lookup, and returns a holder with a ConstraintLayout root only when every lookup succeeds; the
 * first miss leaves the block and becomes a NullPointerException carrying that id's resource name.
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

public final class BottomsheetGenericBinding implements ViewBinding {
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

    /**
     * Typed as a plain View, so any widget under vDecorator1 satisfies the lookup.
     */
    @NonNull
    public final View vDecorator1;

    private BottomsheetGenericBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNegative,
            @NonNull Button btnPositive, @NonNull ImageView image, @NonNull TextView tvDescription,
            @NonNull TextView tvTitle, @NonNull View vDecorator1) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.image = image;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.vDecorator1 = vDecorator1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomsheetGenericBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomsheetGenericBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflated root as the view that bind receives; parent, if any,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.bottomsheet_generic, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomsheetGenericBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Worked case: if the first five views exist but vDecorator1 does not, id ends as
        // R.id.vDecorator1 and the message names it; a view that is found but has the wrong class
        // fails its assignment with ClassCastException instead.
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

            id = R.id.vDecorator1;
            View vDecorator1 = ViewBindings.findChildViewById(rootView, id);
            if (vDecorator1 == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout.
            return new BottomsheetGenericBinding((ConstraintLayout) rootView, btnNegative, btnPositive, image,
                    tvDescription, tvTitle, vDecorator1);
        }
        // Runs only after a break, since a full match returns from inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
