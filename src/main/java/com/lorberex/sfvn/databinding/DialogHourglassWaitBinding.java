/*
 * Binds the hourglass wait layout: inflate builds the view tree, and bind looks up the animation
 * view and the title by id and keeps them, with the LinearLayout root, in final fields. If either
 * child is missing, bind throws and names the missing id, so both ids must stay in the layout.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorberex.sfvn.R;
import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the hourglass wait dialog: an animation and an optional title.
 */
public final class DialogHourglassWaitBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView lottieAnimationView;

    @NonNull
    public final TextView txtTitle;

    private DialogHourglassWaitBinding(@NonNull LinearLayout rootView,
            @NonNull LottieAnimationView lottieAnimationView,
            @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.lottieAnimationView = lottieAnimationView;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHourglassWaitBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHourglassWaitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that attaching stays with the step below, while the parent
        // still supplies the root's layout params.
        View root = inflater.inflate(R.layout.dialog_hourglass_wait, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHourglassWaitBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // The lookups run in this order, so when both views are missing the error names
            // lottieAnimationView.
            id = R.id.lottieAnimationView;
            LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationView == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogHourglassWaitBinding((LinearLayout) rootView, lottieAnimationView, txtTitle);
        }
        // getResourceName returns the package:type/entry form, such as a name ending in
        // id/txt_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
