/*
 * View binding for the checkout layout. inflate always inflates detached, attaches by hand only
 * when asked, and then hands the root to bind. bind looks up the app bar, the main LinearLayout
 * and the included toolbar in that order, wraps the toolbar view in its own ToolbarMwgBinding, and
 * builds the holder only when all three are found; otherwise it throws a NullPointerException
 * naming the first id it could not find.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.lorberex.sfvn.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivityCheckoutBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final LinearLayout linearMain;

    /**
     * Holds the included layout's own binding rather than a raw view, so the toolbar's children
     * are reached through that object.
     */
    @NonNull
    public final ToolbarMwgBinding toolbar;

    private ActivityCheckoutBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull LinearLayout linearMain, @NonNull ToolbarMwgBinding toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.linearMain = linearMain;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false gives the root layout params from the parent, while the
        // inflated root, not the parent, stays the view that bind receives.
        View root = inflater.inflate(R.layout.activity_checkout, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCheckoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Worked case: if the app bar is found but linear_main is not, the break leaves id at
        // R.id.linear_main and the toolbar is never searched.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.linear_main;
            LinearLayout linearMain = ViewBindings.findChildViewById(rootView, id);
            if (linearMain == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarMwgBinding binding_toolbar = ToolbarMwgBinding.bind(toolbar);

            // The cast requires the layout root to be a CoordinatorLayout.
            return new ActivityCheckoutBinding((CoordinatorLayout) rootView, appBarLayout, linearMain,
                    binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
