package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorberex.sfvn.R;

import viewbinding.ViewBinding;

import views.ViewFinder;

/**
 * View binding for the splash layout. Its single required view is txt_label.
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView txtLabel;

    private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtLabel) {
        this.rootView = rootView;
        this.txtLabel = txtLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the parent still supplies layout params. A null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // With only one lookup, a failure here always reports txt_label.
        missingId: {
            id = R.id.txt_label;
            TextView txtLabel = ViewFinder.findView(rootView, id);
            if (txtLabel == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ActivitySplashBinding((ConstraintLayout) rootView, txtLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
