/*
 * Holds typed references into the dialog_user_agreement_viewer layout: under a LinearLayout root,
 * a button, an image view, a progress bar, a text view and a MyWebView. inflate builds the tree
 * and passes it to bind, which finds the five children in id order and creates the binding only
 * when all exist. Fields are public and final, fixed by the private constructor.
 */
package com.lorberex.sfvn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorberex.sfvn.R;
import com.welsanex.sfvnlibrary.view.MyWebView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the agreement viewer: a title, a close button, the web view and the agree button.
 */
public final class DialogUserAgreementViewerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAgree;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView txtTitle;

    /**
     * Typed as MyWebView from the sfvnlibrary package; the view under webview must be that class
     * at runtime or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final MyWebView webview;

    private DialogUserAgreementViewerBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnAgree,
            @NonNull ImageView imgClose,
            @NonNull ProgressBar progressBar,
            @NonNull TextView txtTitle,
            @NonNull MyWebView webview) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.imgClose = imgClose;
        this.progressBar = progressBar;
        this.txtTitle = txtTitle;
        this.webview = webview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserAgreementViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserAgreementViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params to the root; attaching is decided only by
        // attachToParent, and true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_user_agreement_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserAgreementViewerBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Lookups run btn_agree, img_close, progress_bar, txt_title, webview; id keeps whichever
        // was being sought, so the first missing one in that order is the one named.
        missingId: {
            id = R.id.btn_agree;
            Button btnAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnAgree == null) {
                break missingId;
            }

            id = R.id.img_close;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.webview;
            // Checked last, so a missing webview is reported only after the other four were found;
            // a layout lacking both webview and progress_bar reports progress_bar.
            MyWebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            return new DialogUserAgreementViewerBinding((LinearLayout) rootView, btnAgree, imgClose, progressBar, txtTitle, webview);
        }
        // getResourceName converts the integer id to a package:id/entry name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
